/*
 * Retrofit endpoint that posts one file part and one info part as multipart form data and reads
 * the reply as a String.
 */
package com.example.utils;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface DisasterService {
    @Multipart
    @POST("YuJingController.do?readInputStreamSpring")
    Call<String> readInputStreamSpring(@Part MultipartBody.Part files, @Part MultipartBody.Part info);
}
