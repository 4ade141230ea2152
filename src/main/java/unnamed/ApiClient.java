/*
 * Builds the app's single Retrofit and OkHttp stack, created lazily with double-checked locking,
 * and holds the bearer token. Each request passes HostInterceptor first, which may change the
 * host, and then HeaderInterceptor, which sets the Authorization, Referer and User-Agent headers
 * and logs up to 1 MiB of the response. The token is a static field that is reloaded from shared
 * preferences every time getInstance runs, so the interceptors send whatever value was last loaded
 * or set. Services come from createService, and the raw client from getHttpClient for requests
 * made outside Retrofit.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.LogUtil_;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * volatile lets the double-checked lock publish a fully built client to other threads.
     */
    private static volatile ApiClient instance;
    private Retrofit retrofit;
    private OkHttpClient httpClient;
    /**
     * Static and shared by all requests; HeaderInterceptor reads it on OkHttp threads at the
     * moment each request is sent.
     */
    private static String token;

    private ApiClient() {
        // buildRetrofit also assigns httpClient, so getHttpClient is non-null once the instance
        // exists.
        retrofit = buildRetrofit();
    }

    public static void setToken(String newToken) {
        token = newToken;
        // getInstance() reloads the token from the preferences on every call
        SPUtils.getInstance().put("token", newToken);
    }

    public static ApiClient getInstance() {
        token = SPUtils.getInstance().getString("token", "");
        // Only whether a token exists is logged, never its value.
        LogUtil_.d("headerValue:", TextUtils.isEmpty(token) ? "" : "******");
        // The second null check inside the lock stops two threads that both saw null from building
        // two clients.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }

        return instance;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    private OkHttpClient buildHttpClient() {

        // Each timeout is 10 s. Interceptors run in the order they are added, so the host is
        // rewritten before the headers are set.
        return new OkHttpClient().newBuilder()
                .retryOnConnectionFailure(true)
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)//连接
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)//读取
                .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)//写入
                .addInterceptor(new HostInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .build();
    }

    private Retrofit buildRetrofit() {
        // Relative paths in the service interfaces resolve against this base URL.
        return new Retrofit.Builder()
                .baseUrl(AppConstans.apiBaseUrl("http://app.primary-host.example/"))
                // 配置转换工厂
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient = buildHttpClient())
                .build();
    }

    public <T> T createService(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    class HeaderInterceptor implements Interceptor {

        private HeaderInterceptor() {
        }

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {

            Request request = chain.request();
            // header() replaces any existing value. The User-Agent is removed and then added, so
            // exactly one is sent.
            Request authorised = request.newBuilder()

                    .header("Authorization", "Bearer " + token)
                    .header("Referer", AppConstans.referer)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", "fld-android")
                    .build();

            Response response = chain.proceed(authorised);
            // peekBody copies up to 1 MiB without consuming the body, so the response returned to
            // Retrofit can still be read in full.
            ResponseBody body = response.peekBody(1024 * 1024);
            LogUtil_.d("intercept---", "\nurl:" + authorised.url() + "\n请求结果：" + body.string() + "\nToken:" + "Bearer ******");
            return response;
        }
    }

    // HEAD 状态请求固定发往主域名，其余请求按开关切换到备用域名
    class HostInterceptor implements Interceptor {

        private HostInterceptor() {
        }

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {

            Request request = chain.request();
            List<String> pathSegments = request.url().pathSegments();
            Response response;
            // Only HEAD requests with a path segment equal to "status" take this branch; any other
            // method or path goes to the else branch.
            if ("HEAD".equals(request.method()) && pathSegments.contains("status")) {

                HttpUrl url = request.url().newBuilder()
                        .host("app.primary-host.example")
                        .build();
                Request newRequest = request.newBuilder()
                        .url(AppConstans.apiUrl(url.toString()))
                        .build();
                response = chain.proceed(newRequest);
            } else {
                HttpUrl.Builder urlBuilder = request.url().newBuilder();
                Request.Builder requestBuilder = request.newBuilder();
                // The flag is read on every request, so changing it affects the next call without
                // rebuilding the client.
                if (AppConstans.isJumpAlternateDomain) {
                    HttpUrl url = urlBuilder.host("alt.backup-host.example")
                            .build();
                    Request newRequest = requestBuilder
                            .url(AppConstans.apiUrl(url.toString()))
                            .build();

                    response = chain.proceed(newRequest);
                } else {
                    // canary.api is read per request: the setting may change while the client lives
                    Request newRequest = requestBuilder
                            .url(AppConstans.apiUrl(request.url().toString()))
                            .build();
                    response = chain.proceed(newRequest);
                }
            }
            return response;
        }
    }
}
