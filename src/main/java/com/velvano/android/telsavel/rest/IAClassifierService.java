/*
 * Retrofit definition of the classifier upload: a multipart POST to uploaded_images, relative to
 * the client's base URL, carrying one file part and returning a list of results.
 */
package com.velvano.android.telsavel.rest;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IAClassifierService {
    @Multipart
    @POST("uploaded_images")
    Call<List<IAClassifierResult>> classifyImage(
                                                 @Part MultipartBody.Part file
                                                 );
}
