/*
 * Converts org.json trees into plain Java collections: toList turns arrays into ArrayLists and
 * toMap turns objects into HashMaps, each calling the other for nested values so the whole tree is
 * converted. A JSON null in either place becomes a Java null entry, and other values such as
 * numbers, strings and booleans are kept as opt returned them. Recursion depth grows with nesting
 * depth, one call per level.
 */
package app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonConverter {
    @org.jetbrains.annotations.NotNull
    public static List toList(@org.jetbrains.annotations.NotNull JSONArray array) {
        List result;
        int i, arrayLength;

        result = new ArrayList(array.length());
        arrayLength = array.length();
        if (arrayLength > 0) {
            arrayLength = array.length();
            for (i = 0; i < arrayLength; i++) {
                Object value = array.opt(i);
                // Both a Java null and the JSONObject.NULL sentinel add a null element, so the
                // list size always equals the array length; [1,null,[2]] becomes a List of 1, null
                // and an inner List of 2.
                if (value == null || JSONObject.NULL.equals(value)) {

                    result.add(null);

                } else {
                    if (value instanceof JSONArray) {
                        JSONArray jsonArray = (JSONArray) value;
                        List list = toList(jsonArray);
                        result.add(list);
                    } else {
                        if (value instanceof JSONObject) {
                            JSONObject childObject = (JSONObject) value;
                            Map map = toMap(childObject);
                            result.add(map);
                        } else {
                            result.add(value);
                        }
                    }
                }
            }
        }
        return result;
    }

    @org.jetbrains.annotations.NotNull
    public static Map toMap(@org.jetbrains.annotations.NotNull JSONObject jsonObject) {
        Map result;
        String key;

        // HashMap keeps no key order, so the result may iterate keys in an order different from
        // the JSON text.
        result = (Map) new HashMap();

        Iterator iterator = jsonObject.keys();

        while (iterator.hasNext()) {
            key = (String) iterator.next();
            Object value = jsonObject.opt(key);
            if (value != null && !JSONObject.NULL.equals(value)) {
                if (value instanceof JSONObject) {
                    JSONObject childObject = (JSONObject) value;
                    Map map = toMap(childObject);
                    result.put(key, map);
                } else {
                    if (value instanceof JSONArray) {
                        JSONArray jsonArray = (JSONArray) value;
                        List list = toList(jsonArray);
                        result.put(key, list);
                    } else {
                        result.put(key, value);
                    }
                }
            } else {

                // Null-valued keys are kept rather than dropped, so {"a":null} gives a map where
                // containsKey("a") is true and get("a") is null.
                result.put(key, null);

            }
        }

        return result;
    }
}
