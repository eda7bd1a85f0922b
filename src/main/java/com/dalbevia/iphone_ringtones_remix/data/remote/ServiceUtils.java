package com.dalbevia.iphone_ringtones_remix.data.remote;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceUtils {
    /**
     * When this system property is set (for example to http://127.0.0.1:8080/), its scheme, host
     * and port replace those of every request, so that runs and tests reach the backend stand-in.
     */
    public static final String BACKEND_PROPERTY = "ringtones.backend";

    public static <T> T createService(Class<T> serviceClass, String endPoint) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend != null) {
            HttpUrl target = HttpUrl.get(backend);
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build())
                    .build()));
        }
        return new Retrofit.Builder()
                .baseUrl(endPoint)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }
}
