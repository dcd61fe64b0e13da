package com.zenvilix.pay.helpers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON helpers on Gson.
 */
public class GsonUtil {

    /**
     * The top-level fields of a JSON object as text: plain values as they read, nested objects
     * and arrays as their JSON, JSON null as null.
     */
    public static Map<String, String> fronJson2Map(String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                map.put(entry.getKey(), null);
            } else if (value.isJsonPrimitive()) {
                map.put(entry.getKey(), value.getAsString());
            } else {
                map.put(entry.getKey(), value.toString());
            }
        }
        return map;
    }
}
