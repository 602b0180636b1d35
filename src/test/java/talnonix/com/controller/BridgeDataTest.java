/*
 * Checks the conversions between React Native's WritableMap and four other forms. Two string forms
 * come from WritableMapOrStringUtil and WritableMapOrStringNoUtil. JSON goes through
 * WritableMapOrJsonUtil. The last two are Android Bundles and the server's plain Java maps. Each
 * test builds a value, converts it and checks which types and nesting survive.
 */
package talnonix.com.controller;

import static org.junit.Assert.*;

import android.os.Bundle;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import talnonix.com.controller.react.data.WritableMapOrJsonUtil;
import talnonix.com.controller.react.data.WritableMapOrStringNoUtil;
import talnonix.com.controller.react.data.WritableMapOrStringUtil;

/** The conversions between React's maps, the cache's strings, Bundles and the server's maps. */
@RunWith(RobolectricTestRunner.class)
public class BridgeDataTest {

    @Test
    public void mapSurvivesTheStringFormWithNestingAndHashes() {
        WritableMap inner = new WritableNativeMap();
        inner.putString("city", "Xiamen");
        WritableArray tags = new WritableNativeArray();
        tags.pushString("new");
        tags.pushString("hot");
        tags.pushString("#fff");
        WritableMap map = new WritableNativeMap();
        map.putString("color", "#1cabb0");
        // Keys with '#' and values with '|' survive the string round trip unchanged.
        map.putString("size #", "40 | 41");
        map.putMap("none", new WritableNativeMap());
        map.putInt("count", 3);
        map.putDouble("price", 1.5);
        map.putBoolean("shown", true);
        map.putMap("address", inner);
        map.putArray("tags", tags);

        // In this string form scalars come back as strings: count 3 gives "3", price 1.5 gives
        // "1.5", and true gives "true". Nested maps and arrays stay nested.
        WritableMap back = WritableMapOrStringUtil.StringToMap(WritableMapOrStringUtil.MapToString(map));
        assertEquals("#1cabb0", back.getString("color"));
        assertEquals("3", back.getString("count"));
        assertEquals("1.5", back.getString("price"));
        assertEquals("true", back.getString("shown"));
        assertEquals("Xiamen", back.getMap("address").getString("city"));
        assertEquals("[new, hot, #fff]", back.getArray("tags").toString());
        assertEquals("40 | 41", back.getString("size #"));
        // An empty nested map comes back as an empty map.
        assertEquals("{}", back.getMap("none").toString());
        // An empty string yields null rather than an empty map.
        assertNull(WritableMapOrStringUtil.StringToMap(""));
    }

    @Test
    public void plainStringFormKeepsNestedMapsListsAndTheirItems() {
        WritableMap inner = new WritableNativeMap();
        inner.putString("city", "Xiamen");
        inner.putString("mail", "li@example.com");
        WritableArray tags = new WritableNativeArray();
        tags.pushString("new");
        tags.pushBoolean(true);
        tags.pushDouble(3);
        tags.pushMap(inner);
        WritableMap map = new WritableNativeMap();
        map.putMap("address", inner);
        map.putArray("tags", tags);
        map.putMap("none", new WritableNativeMap());
        map.putDouble("price", 1.5);

        // This form keeps key order and the value types inside arrays. A double of 3 prints as 3,
        // and a map inside an array stays a map.
        WritableMap back = WritableMapOrStringNoUtil.StringToMap(WritableMapOrStringNoUtil.MapToString(map));
        assertEquals("{address={city=Xiamen, mail=li@example.com}, tags=[new, true, 3, {city=Xiamen, mail=li@example.com}], none={}, price=1.5}",
                back.toString());
    }

    @Test
    public void jsonBecomesTypedWritableMapAndBack() {
        // JSON whole numbers become ints and decimals become doubles. Inside an array, though,
        // numbers and booleans become strings ("1", "true"), while objects stay maps.
        WritableMap map = WritableMapOrJsonUtil.toMap(
                "{\"user\":{\"name\":\"Li\"},\"tags\":[{\"a\":1},\"a\",1,true],\"n\":2,\"p\":1.5,\"ok\":true}");
        assertEquals("Li", map.getMap("user").getString("name"));
        assertEquals(2, map.getInt("n"));
        assertEquals(1.5, map.getDouble("p"), 0);
        assertTrue(map.getBoolean("ok"));
        ReadableArray tags = map.getArray("tags");
        assertEquals(4, tags.size());
        assertEquals(1, tags.getMap(0).getInt("a"));
        assertEquals("a", tags.getString(1));
        assertEquals("1", tags.getString(2));
        assertEquals("true", tags.getString(3));

        WritableArray list = new WritableNativeArray();
        list.pushBoolean(true);
        list.pushDouble(1.5);
        map.putArray("tags", list);
        map.putMap("user", new WritableNativeMap());
        // Replaced entries keep their original place, and the JSON writes typed values, so true
        // and 1.5 are unquoted.
        assertEquals("{\"user\":{},\"tags\":[true,1.5],\"n\":2,\"p\":1.5,\"ok\":true}", WritableMapOrJsonUtil.mapToJson(map));
    }

    @Test
    public void bundleKeepsEachEntry() {
        WritableMap params = new WritableNativeMap();
        params.putInt("column_id", 4);
        params.putString("keywords", "shoe");
        params.putBoolean("flag", true);
        params.putMap("nested", new WritableNativeMap());
        // Scalars become string entries in the Bundle, so 4 turns into "4", and a nested map
        // becomes a nested Bundle.
        Bundle bundle = WritableMapOrStringUtil.readableMapToBundle(params);
        assertEquals("4", bundle.getString("column_id"));
        assertEquals("shoe", bundle.getString("keywords"));
        assertEquals("true", bundle.getString("flag"));
        assertTrue(bundle.getBundle("nested").isEmpty());
    }

    @Test
    public void serverMapBecomesTypedWritableMap() {
        Map<String, Object> item = new HashMap<>();
        item.put("name", "Shoe");
        List<Object> list = new ArrayList<>();
        list.add(item);
        list.add("new");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        Map<Object, Object> reply = new HashMap<>();
        // A non-string key such as 7 is stored under its text "7".
        reply.put(7, "seven");
        // A Long of 12 can be read back as the double 12.
        reply.put("total", 12L);
        reply.put("status", 1);
        reply.put("rate", 0.5);
        reply.put("ok", true);
        // A null value becomes an empty string.
        reply.put("msg", null);
        // Nested Java maps become maps and Lists become arrays, down through every level.
        reply.put("data", data);

        WritableMap map = WritableMapOrStringUtil.getWritableMap(reply);
        assertEquals(1, map.getInt("status"));
        assertEquals(0.5, map.getDouble("rate"), 0);
        assertTrue(map.getBoolean("ok"));
        assertEquals("", map.getString("msg"));
        assertEquals(ReadableType.Array, map.getMap("data").getType("list"));
        assertEquals("Shoe", map.getMap("data").getArray("list").getMap(0).getString("name"));
        assertEquals("new", map.getMap("data").getArray("list").getString(1));
        assertEquals("seven", map.getString("7"));
        assertEquals(12, map.getDouble("total"), 0);
    }
}
