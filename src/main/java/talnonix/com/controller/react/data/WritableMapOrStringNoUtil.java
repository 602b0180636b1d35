/*
 * Encodes React Native bridge maps and arrays as marker-delimited text and decodes that text back
 * into writable maps and arrays. MapToString writes SEP_M and then key, SEP1, value and SEP2 for
 * each entry; ListToString writes SEP_L and then each element followed by SEP1. A nested container
 * is encoded recursively and then escaped, and StringToMap and StringToList unescape it and
 * recurse when a value begins with an escaped marker. Decoding keeps only the shape: booleans and
 * numbers come back as strings, and null or empty input gives null.
 */
package talnonix.com.controller.react.data;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.math.BigDecimal;

import talnonix.com.common.util.TextUtil;

public class WritableMapOrStringNoUtil {
    private static final String SEP_L = "@YL@";
    private static final String SEP_M = "@YA@";
    private static final String SEP1 = "@YM@";
    private static final String SEP2 = "@YA@";
    // A nested map or list is written with each '@' as "@-", so its separators do not split its parent.
    private static final String ESC = "@-";

    public static String ListToString(ReadableArray list) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ReadableType type = list.getType(i);
                switch (type) {
                    case Array:
                        sb.append(ListToString(list.getArray(i)).replace("@", ESC)).append(SEP1);
                        break;
                    case Map:
                        sb.append(MapToString(list.getMap(i)).replace("@", ESC)).append(SEP1);
                        break;
                    case Boolean:
                        sb.append(list.getBoolean(i)).append(SEP1);
                        break;
                    case Number:
                        try {
                            // Whole numbers in int range are written without a decimal point, e.g.
                            // 2.0 as "2"; others, such as 2.5, keep their double text.
                            sb.append(BigDecimal.valueOf(list.getDouble(i)).intValueExact());
                        } catch (Exception e) {
                            sb.append(list.getDouble(i));
                        }
                        sb.append(SEP1);
                        break;
                    case Null:
                        // A null element leaves an empty piece before the separator.
                        sb.append("").append(SEP1);
                        break;
                    case String:
                        sb.append(list.getString(i)).append(SEP1);
                        break;
                }
            }
        }
        // The SEP_L prefix lets the parser tell a nested list from a map; a null or empty list
        // encodes as SEP_L alone.
        return SEP_L + sb.toString();
    }

    public static String MapToString(ReadableMap map) {
        StringBuffer sb = new StringBuffer();
        ReadableMapKeySetIterator keySeyIterator = map.keySetIterator();
        while (keySeyIterator.hasNextKey()) {
            String key = keySeyIterator.nextKey();
            ReadableType type = map.getType(key);
            switch (type) {
                case Array:
                    sb.append(key.toString() + SEP1 + ListToString(map.getArray(key)).replace("@", ESC)).append(SEP2);
                    break;
                case Map:
                    sb.append(key.toString() + SEP1 + MapToString(map.getMap(key)).replace("@", ESC)).append(SEP2);
                    break;
                case Boolean:
                    sb.append(key.toString() + SEP1 + map.getBoolean(key)).append(SEP2);
                    break;
                case Number:
                    try {
                        int value = BigDecimal.valueOf(map.getDouble(key)).intValueExact();
                        sb.append(key.toString() + SEP1 + value);
                    } catch (Exception e) {
                        double value = map.getDouble(key);
                        sb.append(key.toString() + SEP1 + value);
                    }
                    sb.append(SEP2);
                    break;
                case Null:
                    sb.append(key.toString() + SEP1).append(SEP2);
                    break;
                case String:
                    sb.append(key.toString() + SEP1 + map.getString(key)).append(SEP2);
                    break;
            }
        }
        // For {a: 1, b: "x"} the result is @YA@a@YM@1@YA@b@YM@x@YA@.
        return SEP_M + sb.toString();
    }

    public static WritableMap StringToMap(String mapText) {
        WritableMap map = null;
        if (mapText != null && !mapText.equals("")) {
            // Stripping the leading marker and splitting the example @YA@a@YM@1@YA@b@YM@x@YA@
            // leaves the pieces a@YM@1 and b@YM@x, which give key a with value "1" and key b with
            // value "x".
            String ret = mapText.replaceFirst(SEP_M, "");
            map = new WritableNativeMap();
            // entries are joined by SEP2 in MapToString
            String[] text = ret.split(SEP2);
            for (String s : text) {
                String[] keyText = s.split(SEP1);
                // A piece with no SEP1, such as k from k@YM@, stores its key with an empty string.
                if (keyText.length >= 1 && !s.equals("")) {
                    String key = keyText[0];
                    if (keyText.length < 2) {
                        map.putString(key, "");
                        continue;
                    }
                    String value = keyText[1];
                    if (TextUtil.isNull(value)) {
                        map.putString(key, "");
                        continue;
                    }
                    // A nested list arrives escaped: the piece k@YM@@-YL@-p@-YM@- gives the value
                    // @-YL@-p@-YM@-. Restoring each @- to @ yields @YL@p@YM@, which StringToList
                    // reads as ["p"].
                    if (value.startsWith(SEP_M.replace("@", ESC))) {
                        WritableMap map1 = StringToMap(value.replace(ESC, "@"));
                        map.putMap(key, map1);
                    } else if (value.startsWith(SEP_L.replace("@", ESC))) {
                        WritableArray list = StringToList(value.replace(ESC, "@"));
                        map.putArray(key, list);
                    } else {
                        // Every leaf comes back as a string, so a number 1 is returned as "1".
                        map.putString(key, value);
                    }
                }
            }
        }
        return map;
    }

    public static WritableArray StringToList(String listText) {
        WritableArray list = null;
        if (listText != null && !listText.equals("")) {
            String ret = listText.replaceFirst(SEP_L, "");
            list = new WritableNativeArray();
            // Elements are split on SEP1, the separator ListToString appends after each element.
            String[] text = ret.split(SEP1);
            for (String s : text) {
                if (TextUtil.isNull(s))
                    continue;
                if (s.startsWith(SEP_M.replace("@", ESC))) {
                    WritableMap map = StringToMap(s.replace(ESC, "@"));
                    list.pushMap(map);
                } else if (s.startsWith(SEP_L.replace("@", ESC))) {
                    WritableArray lists = StringToList(s.replace(ESC, "@"));
                    list.pushArray(lists);
                } else {
                    list.pushString(s);
                }
            }
        }
        return list;
    }
}
