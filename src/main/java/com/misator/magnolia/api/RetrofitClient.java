/*
 * Built once, lazily, on the first getInstance call. The constructor reads the base URL through
 * ContextUtils, so ContextUtils.init must already have run, as MyApplication.onCreate does. Each
 * request gets 15-second connect and read timeouts.
 */
package com.misator.magnolia.api;

import android.text.TextUtils;

import com.misator.magnolia.MyApplication;
import com.misator.magnolia.R;
import com.misator.magnolia.util.ContextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance. Its base URL is the string resource base_url, and every call carries
 * the log-in token (MyApplication.cookie) in the "token" header once there is one.
 */
public class RetrofitClient {

    /**
     * volatile lets the double-checked getInstance see a fully built instance from any thread.
     */
    private static volatile RetrofitClient instance;
    private final Retrofit retrofit;

    private RetrofitClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    // Read on every request, so a token set after the client is built applies from
                    // the next call; null or empty sends no header.
                    if (!TextUtils.isEmpty(MyApplication.cookie)) {
                        builder.header("token", MyApplication.cookie);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        // Retrofit rejects a base URL whose path does not end in '/', and the relative paths in
        // AppRequest resolve against it.
        retrofit = new Retrofit.Builder()
                .baseUrl(ContextUtils.getContext().getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
