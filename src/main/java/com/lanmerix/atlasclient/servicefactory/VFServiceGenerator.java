/*
 * Shortcuts over VFBaseServiceGenerator that choose which VFApi credential pair signs requests:
 * app identifier and secret, distribution token and secret, or the app identifier with a
 * caller-given key.
 */
package com.lanmerix.atlasclient.servicefactory;

import android.content.Context;

import com.lanmerix.atlasclient.VFApi;

import okhttp3.OkHttpClient;

public class VFServiceGenerator extends VFBaseServiceGenerator {

    public static <S> S createServiceWithAppCredentials(Class<S> serviceClass, Context context) {
        return createService(serviceClass, VFApi.getAppIdentifier(context), VFApi.getAppSecret(context), context);
    }

    public static <S> S createServiceWithDistCredentials(Class<S> serviceClass, Context context) {
        return createService(serviceClass, VFApi.getDistributionToken(context), VFApi.getDistributionSecret(context), context);
    }

    public static <S> S createServiceWithUserCredentials(Class<S> serviceClass, Context context, String key) {
        // The key is sent as the Basic auth password with the app identifier as user name; a null
        // key drops both authentication and the added query parameters.
        return createService(serviceClass, VFApi.getAppIdentifier(context), key, context);
    }

    public static OkHttpClient createHttpClientWithUserCredentials(Context context) {
        // The context is not used; like createHttpClientWithoutCredentials, this returns a client
        // without credentials.
        return createHttpClient(null, null);
    }

    public static OkHttpClient createHttpClientWithAppCredentials(Context context) {
        return createHttpClient(VFApi.getAppIdentifier(context), VFApi.getAppSecret(context));
    }

    public static OkHttpClient createHttpClientWithoutCredentials(Context context) {
        return createHttpClient(null, null);
    }
}
