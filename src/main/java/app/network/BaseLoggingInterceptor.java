/*
 * Reads each response body fully into memory, gunzips it when the server sent gzip, decodes it as
 * text and hands that text to a subclass hook, then returns the original response. It copies the
 * bytes from the source's buffer instead of consuming them, so the body is still readable further
 * down the chain.
 */
package app.network;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class BaseLoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();

        if (responseBody != null) {
            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            // Asks for the whole body, so all of it is buffered in memory before the hook runs.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            if ("gzip".equals(response.headers().get("Content-Encoding"))){
                GzipSource gzippedResponseBody = null;
                // The clone is decompressed into a fresh buffer, which leaves the original
                // buffered bytes for the downstream reader.
                gzippedResponseBody = new GzipSource(buffer.clone());
                buffer = new Buffer();
                buffer.writeAll(gzippedResponseBody);
            }
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                // Uses the charset from Content-Type and falls back to UTF-8 when none is
                // declared.
                charset = contentType.charset(StandardCharsets.UTF_8) != null ?
                        contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
            }
            // A declared length of 0 skips the hook; an unknown length (-1) still reaches it.
            if (charset != null && contentLength != 0) {
                String responseBodyString = buffer.clone().readString(charset);
                // The hook's return value is ignored; the response returned is always the one from
                // the chain.
                handleResponseBody(response, url, responseBodyString);
            }
        }

        return response;
    }

    /**
     * 由子类实现的具体处理逻辑
     */
    public abstract Response handleResponseBody(Response response, String url, String responseBodyString);
}
