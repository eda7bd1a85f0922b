/*
 * Parses a JSON string into the given class with a new Gson. Malformed JSON is logged and yields
 * null, so callers must handle a null result.
 */
package android.library.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class DataUtils {
    public static <T> T parseData(String data, Class<T> clazz) {
        T dataParsed = null;
        try {
            dataParsed = new Gson().fromJson(data, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return dataParsed;
    }
}
