/*
 * Serializes any value to JSON text through one shared Gson instance.
 */
package sellano.goldeye.utils;

import com.google.gson.Gson;

/**
 * Values that a request sends as one JSON text, e.g. a list of ids: ["1","2"].
 */
public class DataCodec {

    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
