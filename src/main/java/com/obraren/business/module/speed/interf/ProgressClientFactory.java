package com.obraren.business.module.speed.interf;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Makes a client whose response bodies report their download progress to a listener
 * (through {@link ProgressResponseBody}).
 */
public final class ProgressClientFactory {

    private ProgressClientFactory() {
    }

    public static OkHttpClient create(OkHttpClient client, ProgressListener listener) {
        return client.newBuilder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), listener))
                            .build();
                })
                .build();
    }
}
