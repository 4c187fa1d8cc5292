/*
 * Application interceptor that repeats a request while the response is unsuccessful, with at most
 * maxRetries extra attempts; with 3, up to four calls go out. An IOException from proceed is not
 * retried and passes straight to the caller.
 */
package app.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class RetryInterceptor implements Interceptor {
    public int maxRetries;
    public int requestCount = 0;

    public RetryInterceptor(int i) {
        maxRetries = i;//设置retry的次数
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // 每个请求单独计数
        int requestCount = 0;

        Request request = chain.request();

        Response originalResponse = chain.proceed(request);

        while (!originalResponse.isSuccessful() && requestCount < maxRetries) {
            requestCount++;
            // Each failed response is closed before the next attempt so its connection is
            // released.
            originalResponse.close();
            originalResponse = chain.proceed(request);
        }
        return originalResponse;
    }
}
