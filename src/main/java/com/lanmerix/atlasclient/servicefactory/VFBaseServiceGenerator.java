/*
 * Creates Retrofit service proxies whose OkHttp client can sign every request with HTTP Basic
 * credentials and extra query parameters. createService gets a client from createHttpClient and
 * attaches it to a Retrofit builder set to VFApi's base URL with a Gson converter. All callers
 * share one static OkHttpClient.Builder, which each call reconfigures.
 */
package com.lanmerix.atlasclient.servicefactory;

import android.content.Context;
import android.util.Base64;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VFBaseServiceGenerator {

    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    private static Retrofit.Builder getBuilder(Context context) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(VFApi.getBaseUrl(context))
                .addConverterFactory(GsonConverterFactory.create());
        return builder;
    }

    public static <S> S createService(Class<S> serviceClass, final String username, final String password, Context context) {
        OkHttpClient client = createHttpClient(username, password);

        Retrofit retrofit = getBuilder(context)
                .client(client)
                .build();
        return retrofit.create(serviceClass);

    }

    protected static synchronized OkHttpClient createHttpClient(final String username, final String password) {
        // The shared builder keeps interceptors between calls, so they are cleared first; without
        // this each call would stack another auth interceptor. The method is synchronized so that
        // clearing, adding and building don't interleave across threads.
        httpClient.interceptors().clear();

        if (username != null && password != null) {
            String credentials = username + ":" + password;

            // NO_WRAP keeps Base64 from appending a line break, which would make the header value
            // invalid.
            final String basic = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

            httpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    // These query parameters are added only when both credentials are given; a
                    // client built with a null username or password sends requests unchanged.
                    HttpUrl url = original.url().newBuilder()
                            .addQueryParameter("p", "android")
                            .addQueryParameter("v", VFApi.getApiVersion())
                            .addQueryParameter("redirect", "1")
                            .addQueryParameter("client", VFStaticSetupHelper.applicationContext.getPackageName())
                            .build();

                    Request request = original.newBuilder()
                            .header("Authorization", basic)
                            .method(original.method(), original.body())
                            .url(url)
                            .build();

                    return chain.proceed(request);
                }
            });
        }

        httpClient.connectTimeout(30, TimeUnit.SECONDS);
        httpClient.readTimeout(30, TimeUnit.SECONDS);

        // Each built client keeps the interceptors present at this moment, so a later call that
        // clears the builder does not change it.
        return httpClient.build();
    }
}
