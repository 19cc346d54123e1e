/*
 * Creates a Retrofit service authenticated with VFApi's distribution token and secret.
 */
package com.lanmerix.atlasclient.servicefactory;

import android.content.Context;

import com.lanmerix.atlasclient.VFApi;

public class VFCMSServiceGenerator extends VFBaseServiceGenerator {

    public static <S> S createServiceWithCMSCredentials(Class<S> serviceClass, Context context) {
        return createService(serviceClass, VFApi.getDistributionToken(context), VFApi.getDistributionSecret(context), context);
    }
}
