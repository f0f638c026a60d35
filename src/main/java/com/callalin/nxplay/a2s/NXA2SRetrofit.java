/*
 * Builds and caches one Retrofit client, shared by the whole process, for sending A2S logs.
 * shared() creates the instance on first use, while holding a static lock, and calls build() on
 * it. build() combines an OkHttp client that has 10-second timeouts with a Gson converter.
 */
package com.callalin.nxplay.a2s;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Low level retrofit loader for A2S
 */
public final class NXA2SRetrofit {

    public Retrofit client = null;
    public static NXA2SRetrofit mInstance = null;

    public static final Object object = new Object();


    public static NXA2SRetrofit shared() {
        // The null check and the creation both run inside the same lock, so two threads cannot
        // each build an instance.
        synchronized (object) {
            if (mInstance == null) {
                mInstance = new NXA2SRetrofit();
                mInstance.build();
            }
            return mInstance;
        }
    }

    public final void build() {
        final String baseUrl = "https://public.api.example/";

        Retrofit.Builder rBuilder = new Retrofit.Builder().baseUrl(baseUrl);
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();

        // 요청 인터셉터
        okBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Forwards the request unchanged and returns the server's response.
                return chain.proceed(chain.request());
            }
        });

        // 타임아웃 설정
        okBuilder.connectTimeout(10, TimeUnit.SECONDS);
        okBuilder.readTimeout(10, TimeUnit.SECONDS);
        okBuilder.writeTimeout(10, TimeUnit.SECONDS);

        OkHttpClient okHttpClient = okBuilder.build();
        rBuilder.client(okHttpClient);
        rBuilder.addConverterFactory(GsonConverterFactory.create());

        // Replaces client, so if build() is called again, later callers get the new client.
        this.client = rBuilder.build();
    }
}
