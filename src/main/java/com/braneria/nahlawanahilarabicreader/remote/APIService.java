/*
 * A Retrofit interface with two POST endpoints relative to the client's base URL. One sends a
 * GetTitleInfoRequest body and returns an integer count; the other uploads one multipart file
 * part.
 */
package com.braneria.nahlawanahilarabicreader.remote;

import com.braneria.nahlawanahilarabicreader.model.GetTitleInfoRequest;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface APIService {

    @POST("api/MobileAppApi/GetActivityFailureCount")
    Call<Integer> getActivityFailureCount(@Body GetTitleInfoRequest request);

    @Multipart
    @POST("api/MobileAppApi/UplaodProfilePic")
    Call<ResponseBody> uplaodProfilePic(@Part MultipartBody.Part file);

}
