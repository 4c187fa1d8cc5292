/*
 * Reads the whole response body as text, rewrites an "aqi" value of "-" to "-1", and parses the
 * result with the Gson adapter.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String responseStr = value.string();
        if (responseStr == null) {
            return null;
        }
        final String HTTP_STRING_LOG = "{\"aqi\":\"-\"";
        // Matches only when aqi is the first key and has no whitespace: {"aqi":"-","x":1} becomes
        // {"aqi":"-1","x":1}, and every such occurrence is replaced.
        if (responseStr.contains(HTTP_STRING_LOG)) {
            responseStr = responseStr.replace(HTTP_STRING_LOG, "{\"aqi\":\"-1\"");
        }

        T t = null;
        try {
            t = adapter.fromJson(responseStr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            value.close();
        }
        return t;
    }
}
