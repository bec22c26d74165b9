/*
 * Declares the HTTP endpoints of a remote tips and news service for Retrofit. Retrofit builds an
 * implementation whose methods return Call objects, which send the request when executed or
 * enqueued and convert the JSON body into the declared response types.
 */
package com.jalredex.jalredex.network;

import com.jalredex.jalredex.network.response.Categories;
import com.jalredex.jalredex.network.response.NewsList;
import com.jalredex.jalredex.network.response.TipsResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segment the base URL carries.
 */
public interface ApiServices {

    @GET("/siddhamob/get_mooligai_categories.php")
    Call<List<Categories>> getHerbalCategories();

    @GET("/siddhamob/get_mooligai_tips_bycategory.php")
    Call<List<TipsResponse>> getHerbalTips(@Query("id") int id);

    @GET("/siddhamob/get_organ_categories.php")
    Call<List<Categories>> getOrganCategories();

    @GET("/siddhamob/get_organ_tips_bycategory.php")
    Call<List<TipsResponse>> getOrganTips(@Query("id") int id);

    @GET("/siddhamob/get_problem_categories.php")
    Call<List<Categories>> getProblemCategories();

    @GET("/siddhamob/get_tips_by_problemcategory.php")
    Call<List<TipsResponse>> getProblemTips(@Query("id") int id);

    @GET("/siddhamob/get_news.php")
     Call<NewsList> getNotifications(@Query("page") int pageNo);

    /**
     * FormUrlEncoded is needed for Retrofit to accept Field parameters, and the four values are
     * sent as a form-encoded POST body.
     */
    @FormUrlEncoded
    @POST("/siddhamob/sendmail.php")
    Call<NewsList> sendMail(@Field("cntname") String contactName, @Field("cntemail") String contactEmail,
                             @Field("cntphone") String contactPhone,@Field("cntmsg") String contactMsg);

}
