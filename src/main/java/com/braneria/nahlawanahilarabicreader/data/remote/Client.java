package com.braneria.nahlawanahilarabicreader.data.remote;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.mangers.RequestManger;
import com.braneria.nahlawanahilarabicreader.services.ApiServices;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit ApiServices shared by the view models. It uses the server address and the token
 * header of RequestManger; the callers subscribe and read the raw reply themselves.
 */
public class Client {
    private static ApiServices INSTANCE;
    private static String instanceBaseUrl;

    /**
     * Built on first use, and again when the server address setting has changed since.
     */
    public static synchronized ApiServices getINSTANCE() {
        String baseUrl = RequestManger.getBaseUrl();
        if (INSTANCE == null || !baseUrl.equals(instanceBaseUrl)) {
            INSTANCE = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(RequestManger.getHttpClient(MyApp.getInstance()))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiServices.class);
            instanceBaseUrl = baseUrl;
        }
        return INSTANCE;
    }
}
