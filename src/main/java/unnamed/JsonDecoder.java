/*
 * Parses JSON into the given type, using a new default Gson for each call.
 */
package unnamed;

import java.lang.reflect.Type;

import com.google.gson.Gson;

public final class JsonDecoder {

    public static Object fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
