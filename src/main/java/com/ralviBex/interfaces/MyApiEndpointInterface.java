/*
 * Declares the Retrofit endpoints for multipart image uploads. Each call posts one file part with
 * text parts: one call sends a journal picture, and the other sends a timeline picture keyed by
 * index and month. Retrofit builds the implementation, and callers execute or enqueue the returned
 * Call.
 */
package com.ralviBex.interfaces;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface MyApiEndpointInterface {
    // Request method and URL specified in the annotation

    @Multipart
    @POST("add_journal_pic")
    Call<ResponseBody> postImageJournal(@Part MultipartBody.Part file,
                                      @Part("user_id") RequestBody name,
                                      @Part("journal_id") RequestBody name1);

    @Multipart
    @POST("add_time_pic")
    Call<ResponseBody> postImageTimeline(@Part MultipartBody.Part file,
                                        @Part("user_id") RequestBody name,
                                        @Part("index") RequestBody name1,
                                        @Part("month") RequestBody name2);
}
