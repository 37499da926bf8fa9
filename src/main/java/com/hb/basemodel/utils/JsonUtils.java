package com.hb.basemodel.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gson helpers. Text that cannot be parsed gives null (deserialize) or an empty list
 * (deserializeList).
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String serialize(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T deserialize(String json, Class<T> clazz) {
        try {
            // Malformed text gives null instead of an exception, so callers must check for null.
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Parses a JSON array through the array class, e.g. deserializeList(json, Foo[].class). */
    public static <T> List<T> deserializeList(String json, Class<T[]> clazz) {
        T[] array;
        try {
            array = GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            array = null;
        }
        // JSON null or unparseable text both become an empty list.
        if (array == null) {
            return new ArrayList<>();
        }
        // Copied into an ArrayList because Arrays.asList is fixed-size. The returned list can
        // grow.
        return new ArrayList<>(Arrays.asList(array));
    }
}
