/*
 * Retrofit interface for the ad server. Each call runs asynchronously and hands its parsed reply
 * to the given Callback.
 */
package com.dorvero.smartparent;

import pojoresponse.GetAdResponseData;
import pojoresponse.GetAdViewedRes;
import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * The ad network's calls, made through GlobalApp.getAdService().
 */
public interface AdService {

    /**
     * All seven values travel as query strings, so numbers such as lat and distance are sent as
     * text.
     */
    @GET("/ad/getSlidingAd")
    void getSlidingAd(@Query("appId") String appId, @Query("adType") String adType, @Query("lat") String lat, @Query("lng") String lng,
                      @Query("distance") String distance, @Query("placement") String placement, @Query("page") String page,
                      Callback<GetAdResponseData> callback);

    /**
     * A form-encoded POST: the fields go in the request body, not in the URL.
     */
    @FormUrlEncoded
    @POST("/ad/getAdViewed")
    void getAdViewed(@Field("appId") String appId, @Field("adId") String adId, @Field("mac") String mac, @Field("lat") String lat,
                     @Field("lng") String lng, @Field("duration") String duration, Callback<GetAdViewedRes> callback);
}
