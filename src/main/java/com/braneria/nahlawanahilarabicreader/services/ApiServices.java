/*
 * Declares Retrofit endpoints as RxJava Observables. Each call takes its URL at call time through
 * @Url and emits the raw Response around an unparsed ResponseBody, so callers check the status and
 * read the body themselves.
 */
package com.braneria.nahlawanahilarabicreader.services;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ApiServices {
    @GET
    Observable<Response<ResponseBody>> verifyEmail(@Url String url);


    @GET
    Observable<Response<ResponseBody>> downLoadFile(@Url String fileUrl);

    @POST
    Observable<Response<ResponseBody>> postRequest(@Url String url, @Body Object requestObj);

    @GET
    Observable<Response<ResponseBody>> getRequest(@Url String url);

    /**
     * Posts a single multipart part, the file.
     */
    @Multipart
    @POST
    Observable<Response<ResponseBody>> uploadRequest(@Url String url, @Part MultipartBody.Part file);


}
