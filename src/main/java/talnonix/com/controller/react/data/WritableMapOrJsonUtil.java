/*
 * Converts JSON text and Gson trees into React Native bridge maps and arrays, and converts bridge
 * maps and arrays back into org.json objects or JSON text. toMap and toList walk a Gson tree,
 * recursing into each nested object or array to build WritableNativeMap and WritableNativeArray
 * values. MapToJSON and ListToJson switch on each entry's ReadableType and recurse the same way,
 * and Map2String turns MapToJSON's result into text. Every method is static and shares no state,
 * so calls can come in any order.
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
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WritableMapOrJsonUtil {
    public static JsonObject parseJson(String jsonStr) {
        JsonParser parser = new JsonParser();
        // parse throws on malformed text, and getAsJsonObject throws when the top level is an
        // array or a primitive, so toMap(String) needs a JSON object.
        JsonObject jsonObj = parser.parse(jsonStr).getAsJsonObject();
        return jsonObj;
    }

    public static WritableMap toMap(String jsonString) {
        JsonObject jsonObject = parseJson(jsonString);
        return toMap(jsonObject);
    }

    public static WritableMap toMap(JsonObject json) {
        WritableMap map = new WritableNativeMap();
        Set<Map.Entry<String, JsonElement>> entrySet = json.entrySet();
        Iterator<Map.Entry<String, JsonElement>> iter = entrySet.iterator();
        Gson gson = new Gson();
        while (iter.hasNext()) {
            Map.Entry<String, JsonElement> entry = iter.next();
            String key = entry.getKey();
            // A string, number (as Double) or boolean is read as its value, not as its JSON text.
            Object value = entry.getValue().isJsonPrimitive() ? gson.fromJson(entry.getValue(), Object.class) : entry.getValue();
            // Nested arrays and objects recurse, so the bridge map keeps the JSON nesting.
            if (value instanceof JsonArray) {
                map.putArray(key, toList((JsonArray) value));
            } else if (value instanceof JsonObject) {
                map.putMap(key, toMap((JsonObject) value));
            } else if (value instanceof Boolean) {
                String tempValue = String.valueOf(value);
                if (tempValue.indexOf("\"\"") > 0) {
                    tempValue.substring(2, tempValue.length() - 2);
                }
                map.putBoolean(key, Boolean.parseBoolean(String.valueOf(tempValue)));
            } else if (value instanceof Integer) {
                String tempValue = String.valueOf(value);
                if (tempValue.indexOf("\"\"") > 0) {
                    tempValue.substring(2, tempValue.length() - 2);
                }
                map.putInt(key, Integer.parseInt(String.valueOf(tempValue)));
            } else if (value instanceof Double) {
                String tempValue = String.valueOf(value);
                if (tempValue.indexOf("\"\"") > 0) {
                    tempValue.substring(2, tempValue.length() - 2);
                }
                map.putDouble(key, Double.parseDouble(String.valueOf(tempValue)));
            } else {
                // Strings land here unchanged. A JSON null is not a primitive, so the JsonNull
                // itself arrives and is stored as the text "null".
                map.putString(key, String.valueOf(value));
            }
        }
        return map;
    }

    public static WritableArray toList(JsonArray json) {
        WritableArray list = new WritableNativeArray();
        for (int i = 0; i < json.size(); i++) {
            // Unlike toMap, every primitive element becomes a string, so [1, true] turns into
            // ["1", "true"], and a JSON null becomes "null".
            JsonElement value = json.get(i);
            String tempValue = "";
            if (value instanceof JsonArray) {
                list.pushArray(toList((JsonArray) value));
            } else if (value instanceof JsonObject) {
                list.pushMap(toMap((JsonObject) value));
            } else {
                tempValue = value.isJsonPrimitive() ? value.getAsString() : value.toString();
                // Text wrapped in three quote characters on each side is unwrapped: the
                // 7-character """a""" keeps substring(3, 4), which is a.
                if (tempValue.startsWith("\"\"\"")) {
                    tempValue = tempValue.substring(3, tempValue.length() - 3);
                }
                list.pushString(String.valueOf(tempValue));
            }
        }
        return list;
    }

    /**
     * Returns null when the map cannot be serialised, because Map2String swallows the
     * JSONException.
     */
    public static String mapToJson(ReadableMap map) {
        String jsonStr = Map2String(map);
        return jsonStr;
    }


    /**
     * A null or empty list yields an empty JSONArray. Numbers are put as doubles here, whereas
     * MapToJSON narrows whole numbers to int.
     */
    public static JSONArray ListToJson(ReadableArray list) throws JSONException {
        StringBuffer sb = new StringBuffer();
        JSONArray jsonArray = new JSONArray();
        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                ReadableType type = list.getType(i);
                switch (type) {
                    case Array:
                        jsonArray.put(ListToJson(list.getArray(i)));
                        break;
                    case Map:
                        jsonArray.put(MapToJSON(list.getMap(i)));
                        break;
                    case Boolean:
                        jsonArray.put(list.getBoolean(i));
                        break;
                    case Number:
                        jsonArray.put(list.getDouble(i));
                        break;
                    case Null:
                        // The cast selects put(Object), so a null element is added at this
                        // position.
                        jsonArray.put((String) null);
                        break;
                    case String:
                        jsonArray.put(list.getString(i));
                        break;
                }
            }
        }
        return jsonArray;
    }

    public static JSONObject MapToJSON(ReadableMap map) throws JSONException {
        StringBuffer sb = new StringBuffer();
        JSONObject jsonObject = new JSONObject();
        // Keys are visited in the bridge map's iteration order, and each is converted according to
        // its ReadableType.
        ReadableMapKeySetIterator keySeyIterator = map.keySetIterator();
        while (keySeyIterator.hasNextKey()) {
            String key = keySeyIterator.nextKey();
            ReadableType type = map.getType(key);
            switch (type) {
                case Array:
                    jsonObject.put(key.toString(), ListToJson(map.getArray(key)));
                    break;
                case Map:
                    jsonObject.put(key.toString(), MapToJSON(map.getMap(key)));
                    break;
                case Boolean:
                    jsonObject.put(key.toString(), map.getBoolean(key));
                    break;
                case Number:
                    try {
                        // intValueExact succeeds only for whole values within int range, e.g. 5.0
                        // becomes 5; 5.5 or 3e10 throws ArithmeticException, and the catch stores
                        // the double instead.
                        int value = BigDecimal.valueOf(map.getDouble(key)).intValueExact();
                        jsonObject.put(key.toString(), value);
                    } catch (Exception e) {
                        double value = map.getDouble(key);
                        jsonObject.put(key.toString(), value);
                    }
                    break;
                case Null:
                    // In org.json, putting a null value through put(String, Object) removes the
                    // key, so a null entry is absent from the output.
                    jsonObject.put(key.toString(), (Object) null);
                    break;
                case String:
                    jsonObject.put(key.toString(), map.getString(key));
                    break;
            }
        }
        return jsonObject;
    }

    public static String Map2String(ReadableMap map) {
        String result = null;
        try {
            // On JSONException the stack trace is printed and null is returned instead of
            // throwing.
            result = MapToJSON(map).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
