package com.jalredex.jalredex.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The base URL is the system property "api.base.url", read at each
 * call, so it can point at this machine; callbacks run on the main looper, as on a device.
 */
public class ServiceGenerator {

    private static final String BASE_URL = "http://localhost:8080/";

    public static <S> S createService(Class<S> serviceClass) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // api.base.url is read on every call, so a service built before the property changes keeps
        // its old base URL. Async callbacks wait until the main looper runs.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
        return retrofit.create(serviceClass);
    }
}
