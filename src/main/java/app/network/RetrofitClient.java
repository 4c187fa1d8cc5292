/*
 * Builds and caches one Retrofit instance with this package's Gson converter, the RxJava2 call
 * adapter and an OkHttp client that carries logging, retry and AQI interceptors. getRetrofit
 * builds lazily with a double-checked test under LOCK. The constructor assigns the static retrofit
 * field as a side effect, so constructing RetrofitClient directly also replaces the shared
 * instance. setBaseUrl clears the cache so that the next getRetrofit rebuilds.
 */
package app.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitClient {

    /**
     * Address of the air-quality service. The real service by default; a test points it at a
     * local stand-in through setBaseUrl.
     */
    public static final String DEFAULT_BASE_URL = "https://api.waqi.info/";

    /**
     * Volatile so that a value set on one thread is seen by builds on another.
     */
    public static volatile String baseUrl = DEFAULT_BASE_URL;

    /**
     * Later clients are built against url (it must end in "/"); clients made before keep theirs.
     */
    public static void setBaseUrl(String url) {
        synchronized (LOCK) {
            baseUrl = url;
            retrofit = null;
        }
    }

    public static Retrofit retrofit;
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (LOCK) {
                if (retrofit == null) {
                    // The new object is discarded; only its assignment to retrofit matters.
                    new RetrofitClient();
                }
            }
        }
        return retrofit;
    }

    public static final Object LOCK = new Object();
    public OkHttpClient okHttpClient;

    public RetrofitClient() {
        try {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(buildClient())
                    .addConverterFactory(GsonConverterFactory.createDefault())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        } catch (Exception e) {
            // If the build throws, for example on a bad base URL, retrofit stays null, getRetrofit
            // returns null, and the next call tries again.
            e.printStackTrace();
        }
    }

    /**
     * 创建 OkHttpClient
     *
     * @return OkHttpClient
     */
    public final OkHttpClient buildClient() {
        // The client is cached per RetrofitClient object, so each rebuild after setBaseUrl also
        // builds a new client.
        if (null == okHttpClient) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> {
                String retrofitBack = "retrofitBack = " + message;
            });
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //日志拦截器
            builder.addInterceptor(httpLoggingInterceptor);
            //重试拦截器
            builder.addInterceptor(new RetryInterceptor(3));
            //读取返回数据的网络拦截器
            builder.addNetworkInterceptor(new AqiFixInterceptor());
            // 超时:连接,读取,写入
            builder.connectTimeout(6, TimeUnit.SECONDS);
            // Each timeout is 6 seconds, applied to every attempt separately.
            builder.readTimeout(6, TimeUnit.SECONDS);
            builder.writeTimeout(6, TimeUnit.SECONDS);
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }
}
