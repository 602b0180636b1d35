/*
 * Converts React Native bridge data to and from other forms. ListToString and MapToString walk a
 * ReadableArray or ReadableMap by element type, escape text with escape, recurse into nested
 * arrays and maps, and Base64 the result behind a one-character type prefix. StringToMap and
 * StringToList undo that: they dispatch nested values on that prefix and bring every scalar back
 * as a string. getWritableMap builds a bridge map from a Java Map, while readableMapToMap,
 * readableArrayToList and readableMapToBundle go the other way into HashMap, ArrayList and Bundle.
 * All methods are static and share no state.
 */
package talnonix.com.controller.react.data;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import talnonix.com.common.util.TextUtil;

/**
 * Converts between React Native bridge maps and arrays, a flat string form, Java Map/List and
 * Bundle. In the string form a list is '^' plus Base64 of items each followed by '#', and a map is
 * '`' plus Base64 of "key#value" entries each followed by '|'. In keys and text, '%', '#', '|', '`'
 * and '^' are written as %25, %23, %7C, %60 and %5E.
 */
public class WritableMapOrStringUtil {
    /**
     * Ends each list item and separates a map key from its value; the Base64 alphabet has no '#',
     * so a nested encoded value cannot break the split.
     */
    private static final String SEP1 = "#";
    /**
     * Ends each map entry; StringToMap splits on it, so it must stay escaped inside keys and text.
     */
    private static final String SEP2 = "|";
    /**
     * Leading marks of an encoded list and map; the decoders branch on a value's first char, and
     * escape keeps plain text from starting with either.
     */
    private static final char SEPL = '^';
    private static final char SEPM = '`';
    /**
     * List 转 String
     *
     * @param list
     * @return java.lang.String
     */
    public static String ListToString(ReadableArray list) {
        StringBuffer sb = new StringBuffer();
        // A null or empty array writes no items but still gets the list prefix.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ReadableType indexType = list.getType(i);
                switch (indexType) {
                    // A null item is written as empty text, e.g. [null, true] builds "#true#"
                    // before encoding.
                    case Null:
                        sb.append("");
                        sb.append(SEP1);
                        break;
                    case Boolean:
                        sb.append(list.getBoolean(i));
                        sb.append(SEP1);
                        break;
                    case Number:
                        // A whole number that fits an int is written as one; else it is written as a
                        // double, e.g. 1.5 -> "1.5".
                        try {
                            sb.append(BigDecimal.valueOf(list.getDouble(i)).intValueExact());
                        }catch (Exception e){
                            sb.append(list.getDouble(i));
                        }
                        sb.append(SEP1);
                        break;
                    case String:
                        // Text is escaped so a '#' inside it cannot end the item early, e.g. "a#b"
                        // is written as "a%23b#".
                        sb.append(escape(list.getString(i)));
                        sb.append(SEP1);
                        break;
                    case Map:
                        // Nested maps and arrays are written in their own prefixed Base64 form,
                        // which hides their separators from this level.
                        sb.append( MapToString((ReadableMap)list.getMap(i)) );
                        sb.append(SEP1);
                        break;
                    case Array:
                        sb.append( ListToString((ReadableArray)list.getArray(i)) );
                        sb.append(SEP1);
                        break;
                }
            }
        }
        // Example: [true, 2] builds "true#2#", then returns '^' followed by that text's Base64;
        // getBytes uses the platform default charset, the same one StringToList's new String reads
        // it back with.
        return SEPL + Base64.encodeToString(sb.toString().getBytes(),Base64.DEFAULT); //Base64 编码

    }

    /**
     * Map 转 String
     *
     * @param map
     * @return java.lang.String
     */
    public static String MapToString(ReadableMap map) {
        StringBuffer sb = new StringBuffer();
        // map must not be null; entries follow the iterator's order, which StringToMap does not
        // depend on.
        ReadableMapKeySetIterator keySeyIterator = map.keySetIterator();
            while(keySeyIterator.hasNextKey()) {
                String key = keySeyIterator.nextKey();
                ReadableType indexType = map.getType(key);
                switch (indexType) {
                    // A null value leaves the value empty, e.g. key k gives "k#|", which
                    // StringToMap reads back as an empty string.
                    case Null:
                        sb.append(escape(key) + SEP1);
                        sb.append(SEP2);
                        break;
                    case Boolean:
                        sb.append(escape(key) + SEP1 + map.getBoolean(key));
                        sb.append(SEP2);
                        break;
                    case Number:
                        try {
                            // intValueExact throws for a fraction or a value past int range, e.g.
                            // 3.0 gives "3" but 1e10 falls to the catch and gives "1.0E10".
                            int value = BigDecimal.valueOf(map.getDouble(key)).intValueExact();
                            sb.append(escape(key) + SEP1 + value);
                        }catch (Exception e){
                            double value = map.getDouble(key);
                            sb.append(escape(key) + SEP1 + value);
                        }
                        sb.append(SEP2);
                        break;
                    case String:

                        // Both key and text are escaped, e.g. key "a|b" with value "x#y" becomes
                        // "a%7Cb#x%23y|".
                        sb.append(escape(key) + SEP1 + escape(map.getString(key)));
                        sb.append(SEP2);
                        break;
                    case Map:
                        sb.append(escape(key) + SEP1+MapToString((ReadableMap)map.getMap(key)));
                        sb.append(SEP2);
                        break;
                    case Array:

                        sb.append(escape(key) +SEP1+ListToString(map.getArray(key)));
                        sb.append(SEP2);
                        break;
                }

            }

        // Example: {a: 1, b: "x"} builds "a#1|b#x|" and returns '`' plus its Base64.
        return SEPM + Base64.encodeToString(sb.toString().getBytes(),Base64.DEFAULT); //Base64 编码
    }


    public static WritableMap StringToMap(String mapText){
        // Null or empty text gives null, not an empty map, so callers must check the result.
        if (mapText==null||mapText.equals("")){
            return null;
        }
        // The first char, the '`' written by MapToString, is dropped unread.
        mapText=mapText.substring(1); //去掉类型前缀
        mapText = new String(Base64.decode(mapText.getBytes(),Base64.DEFAULT));
        WritableMap map=new WritableNativeMap();

        // The separator is escaped because split takes a regex, in which a bare '|' means
        // alternation.
        String[] text = mapText.split("\\"+SEP2);

        boolean hasMoreSEP = false;
        for (String str:text){
            hasMoreSEP = false;
            // More than one '#' means the value itself holds '#' (text stored without escapes). The
            // first '#' is rewritten to a marker so the split cuts only there, e.g. "k#a#b" gives
            // key "k" and value "a#b".
            if(str.split(SEP1).length>2){
                hasMoreSEP = true;
                str = str.replaceFirst(SEP1,SEP1+"SEP#");
            }
            String[] keyText =str.split(hasMoreSEP?SEP1+"SEP#":SEP1);

            // An empty map's text splits into one empty entry, which is skipped.
            if (keyText.length>=1 && !str.isEmpty()) {
                String key = unescape(keyText[0]);
                // split drops trailing empty strings, so an entry like "k#" from a null or empty
                // value yields one part and maps k to "".
                if (keyText.length<2){
                    map.putString(key, ""); //放进map
                } else {
                    String value = keyText[1];

                    if (TextUtil.isNull(value)){
                        map.putString(key, ""); //放进map
                    } else if (value.charAt(0) == SEPM) { //用前缀来区分map和list
                        WritableMap map1 = StringToMap(value);
                        map.putMap(key, map1); //放进map
                    } else if (value.charAt(0) == SEPL) {
                        WritableArray list = StringToList(value);
                        map.putArray(key, list); //放进map
                    } else {
                        // Booleans and numbers come back as strings, e.g. "true" and "3", since
                        // the string form keeps no scalar type.
                        map.putString(key, unescape(value)); //放进map
                    }
                }
            }
        }
        return map;
    }

    public static WritableArray StringToList(String listText){
        // As in StringToMap, null or empty text gives null, and the first char, here '^', is
        // dropped unread.
        if (listText==null||listText.equals("")){
            return null;
        }
        listText=listText.substring(1); //去掉类型前缀
        listText = new String(Base64.decode(listText.getBytes(),Base64.DEFAULT));
        WritableArray list=new WritableNativeArray();

        // Items are cut only at '#'; escaped text holds no raw '#', and nested values are Base64,
        // so they hold none either.
        for (String str:listText.split(SEP1)){
            // Items that TextUtil.isNull flags are not pushed, so the decoded array can be shorter
            // than the one encoded.
            if (TextUtil.isNull(str)){

            } else  if (str.charAt(0)==SEPM){//用前缀来区分map和list
                WritableMap item1= StringToMap(str);
                list.pushMap(item1);
            } else if (str.charAt(0)==SEPL){
                WritableArray item2= StringToList(str);
                list.pushArray(item2);
            } else {
                // Scalars are pushed as strings, e.g. "2" for the number 2.
                list.pushString(unescape(str));
            }
        }
        return list;
    }

    /**
     * 将HashMap转换成WritableMap
     *
     * @param
     * @return
     */
    public static WritableMap getWritableMap(Map map) {
        // map must not be null; keys may be of any type.
        Iterator iterator = map.keySet().iterator();
        WritableMap writableMap = new WritableNativeMap();
        // Any exception stops the loop, and the entries built so far are returned. A key that is
        // not a String is read as its text.
        try {
            while (iterator.hasNext()) {
                Object key = iterator.next();
                String k = String.valueOf(key);

                Object value = map.get(key);
                // A null value, or one whose text is empty, is stored as an empty string.
                if (value == null || TextUtils.isEmpty(value.toString())) {
                    writableMap.putString(k,"");
                }else {
                    // The class name of each non-empty value goes to the debug log under the tag
                    // "value".
                    Log.d("value", value.getClass().getName());
                    String className = value.getClass().getName();

                    if (value instanceof Map) {
                        writableMap.putMap(k, getWritableMap((Map) value));

                    } else if (value instanceof List) {
                        // Maps in a list stay maps; any other element is kept as its text, a null
                        // as an empty string.
                        List mapList = (List) value;
                        WritableArray writableArray = new WritableNativeArray();
                        for (Object m : mapList) {
                            if (m instanceof Map) {
                                writableArray.pushMap(getWritableMap((Map) m));
                            } else {
                                writableArray.pushString(m == null ? "" : m.toString());
                            }
                        }
                        writableMap.putArray(k, writableArray);
                    } else if (className.equals("java.lang.String")) {
                        writableMap.putString(k, value.toString());
                    } else if (className.equals("java.lang.Integer")) {
                        writableMap.putInt(k, Integer.parseInt(value.toString()));
                    } else if (value instanceof Number) {
                        writableMap.putDouble(k, Double.parseDouble(value.toString()));
                    } else if (className.equals("java.lang.Boolean")) {
                        writableMap.putBoolean(k, Boolean.parseBoolean(value.toString()));
                    }

                }
            }
        }catch (Exception e){

        }
        return writableMap;
    }

    /**
     * 转换List类型，不转换将无法转换List类型
     *
     * @param readableArray
     * @return
     */
    public static List readableArrayToList(ReadableArray readableArray) {
        // A null or empty array gives an empty ArrayList rather than null, unlike StringToList.
        List maps = new ArrayList();
        if (readableArray != null && readableArray.size() > 0) {
            for (int i = 0; i < readableArray.size(); i++) {
                ReadableType type = readableArray.getType(i);
                switch (type) {
                    case Null:
                        // Null items become empty strings, so the list keeps its length and
                        // positions.
                        maps.add("");
                        break;
                    case Boolean:
                        maps.add(readableArray.getBoolean(i));
                        break;
                    case Number:
                        // A number becomes an Integer when it is whole and in int range, else a
                        // Double, e.g. 4.0 gives 4 and 4.5 gives 4.5.
                        try {
                            int value = BigDecimal.valueOf(readableArray.getDouble(i)).intValueExact();
                            maps.add(value);
                        }catch (Exception e){
                            double value = readableArray.getDouble(i);
                            maps.add(value);
                        }
                        break;
                    case String:
                        maps.add(readableArray.getString(i));
                        break;
                    case Map:
                        // Nested values keep their types through readableMapToMap and this method,
                        // unlike in the string form.
                        maps.add(WritableMapOrStringUtil.readableMapToMap(readableArray.getMap(i)));
                        break;
                    case Array:
                        maps.add(WritableMapOrStringUtil.readableArrayToList(readableArray.getArray(i)));
                        break;
                }
            }
        }
        return maps;
    }

    /**
     * 将ReadableMap转换成Map
     *
     * @param readableMap
     * @return
     */
    public static Map readableMapToMap(ReadableMap readableMap){
        // readableMap must not be null; this call sits outside the try.
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        // A HashMap, so the result has no set key order.
        Map map = new HashMap();
        // Any exception stops the walk, and the keys read so far are returned.
        try {
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                ReadableType indexType = readableMap.getType(key);
                switch (indexType) {
                    case Null:
                        map.put(key,"");
                        break;
                    case Boolean:
                        map.put(key, readableMap.getBoolean(key));
                        break;
                    case Number:
                        try {
                            int value = BigDecimal.valueOf(readableMap.getDouble(key)).intValueExact();
                            map.put(key, value);
                        }catch (Exception e){
                            double value = readableMap.getDouble(key);
                            map.put(key, value);
                        }
                        break;
                    case String:
                        map.put(key, readableMap.getString(key));
                        break;
                    case Map:
                        map.put(key, WritableMapOrStringUtil.readableMapToMap(readableMap.getMap(key)));
                        break;
                    case Array:
                        map.put(key, WritableMapOrStringUtil.readableArrayToList(readableMap.getArray(key)));
                        break;
                }
            }
        }catch (Exception e){

        }
        return map;
    }

    /**
     * 将ReadableMap转换成Bundle
     *
     * @param readableMap
     * @return
     */
    public static Bundle readableMapToBundle(ReadableMap readableMap){
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        Bundle bundle = new Bundle();
        // As in readableMapToMap, an exception stops the walk and keeps what was put so far.
        try {
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                ReadableType indexType = readableMap.getType(key);
                switch (indexType) {
                    case Null:
                        bundle.putString(key,"");
                        break;
                    case Boolean:
                        // Every scalar is stored as a String, e.g. true as "true" and 2.0 as "2",
                        // so readers must use getString.
                        bundle.putString(key, ""+readableMap.getBoolean(key));
                        break;
                    case Number:
                        try {
                            int value = BigDecimal.valueOf(readableMap.getDouble(key)).intValueExact();
                            bundle.putString(key, ""+value);
                        }catch (Exception e){
                            double value = readableMap.getDouble(key);
                            bundle.putString(key, ""+value);
                        }
                        break;
                    case String:
                        bundle.putString(key, readableMap.getString(key));
                        break;
                    case Map:
                        // Nested maps become nested Bundles through this same method.
                        bundle.putBundle(key, readableMapToBundle(readableMap.getMap(key)));
                        break;
                    case Array:
                        // The ArrayList from readableArrayToList is Serializable, so the cast
                        // holds; its nested maps are HashMaps.
                        bundle.putSerializable(key, (Serializable) readableArrayToList(readableMap.getArray(key)));
                        break;
                }
            }
        }catch (Exception e){

        }
        return bundle;
    }

    private static String escape(String text) {
        // '%' is replaced first so the '%' added by later steps is not escaped again; done last,
        // "#" would end as "%2523".
        return text.replace("%", "%25").replace("#", "%23").replace("|", "%7C").replace("`", "%60").replace("^", "%5E");
    }

    private static String unescape(String text) {
        // "%25" is restored last so an escaped literal "%23" stays text, e.g. "%2523" gives "%23"
        // rather than "#".
        return text.replace("%23", "#").replace("%7C", "|").replace("%60", "`").replace("%5E", "^").replace("%25", "%");
    }
}
