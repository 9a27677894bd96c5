// Replacement for the Firebase Realtime Database (not served here): a node's value, as
// Map, List, String, Boolean or Number.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object json) throws JSONException {
        value = toValue(json);
    }

    private static Object toValue(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = ((JSONObject) json).keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toValue(((JSONObject) json).get(key)));
            }
            return map;
        } else if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toValue(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    public boolean exists() {
        return value != null;
    }

    public long getChildrenCount() {
        if (value instanceof Map) {
            return ((Map<?, ?>) value).size();
        }
        return value instanceof List ? ((List<?>) value).size() : 0;
    }

    public Object getValue() {
        return value;
    }

    /**
     * This stub only casts the stored value, so asking for a model class throws
     * ClassCastException. Firebase instead maps the node's fields into a new instance of that
     * class.
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
