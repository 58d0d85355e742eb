/*
 * Retrofit endpoints: one posts a GetTitleInfoRequest as the body and expects an Integer back; the
 * other uploads one multipart part and returns the raw ResponseBody.
 */
package com.braneria.nahlawanahilarabicreader.data.remote;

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
    Call<Integer> getActivityFailureCount(@Body GetTitleInfoRequest titleId);

    @Multipart
    @POST("api/MobileAppApi/UplaodProfilePic")
    Call<ResponseBody> uplaodProfilePic(@Part MultipartBody.Part iamge);

}
