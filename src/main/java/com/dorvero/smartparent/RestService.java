/*
 * A Retrofit interface: @Query values go into the URL, @Field values go into a form body on the
 * POST calls, and each reply is parsed into the Callback's type.
 */
package com.dorvero.smartparent;

import java.util.List;

import belsatix.DBNotification;
import pojoresponse.Live_getAssetDetailHeader;
import pojoresponse.NoticesForUserHeader;
import pojoresponse.Pojoresponce;
import pojoresponse.PoolingProviderHeader;
import pojoresponse.RouteCodeMessage;
import pojoresponse.TrackRespo;
import pojoresponse.IntractUrlData;
import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import route.Route;

/**
 * The school-bus server's calls, made through GlobalApp.getRestService(). Every reply arrives on
 * the main thread.
 */
public interface RestService {

    /**
     * The coupons linked to a parent's phone number.
     */
    @GET("/getCouponList")
    void getCouponList(@Query("phone") String phone, Callback<Pojoresponce> callback);

    /**
     * Carries the password together with the coupon code, the phone and the package name.
     */
    @GET("/startTracking")
    void startTracking(@Query("couponcode") String couponcode, @Query("phone") String phone, @Query("password") String password,
                       @Query("packageName") String packageName, Callback<TrackRespo> callback);

    @GET("/getBusRoute")
    void getBusRoute(@Query("couponcode") String couponcode, @Query("phone") String phone, Callback<RouteCodeMessage> callback);

    @GET("/getAssetDetail")
    void getAssetDetail(@Query("phone") String phone, @Query("couponcode") String couponcode, @Query("type") String type,
                        Callback<Live_getAssetDetailHeader> callback);

    @GET("/getAllNotice")
    void getAllNotice(@Query("packagename") String packagename, @Query("phone") String phone, Callback<NoticesForUserHeader> callback);

    /**
     * The alert window is sent as startTime, stopTime and days, all as text fields next to the
     * coordinates.
     */
    @FormUrlEncoded
    @POST("/setLocationAlert")
    void setLocationAlert(@Field("phone") String phone, @Field("deviceid") String deviceid, @Field("lat") String lat, @Field("lng") String lng,
                          @Field("startTime") String startTime, @Field("stopTime") String stopTime, @Field("days") String days,
                          @Field("flag") String flag, @Field("extra") String extra, Callback<Pojoresponce> callback);

    /**
     * The feedback goes with the coupon id, and phoneInfo is sent as free text.
     */
    @FormUrlEncoded
    @POST("/giveFeedBack")
    void giveFeedBack(@Field("couponId") String couponId, @Field("phone") String phone, @Field("email") String email,
                      @Field("feedmessage") String feedmessage, @Field("phoneInfo") String phoneInfo, Callback<Pojoresponce> callback);

    @GET("/getGroupForPooling")
    void getGroupForPooling(@Query("phone") String phone, @Query("appPackageName") String appPackageName, Callback<PoolingProviderHeader> callback);

    /** The alerts newer than msgId ("NA" or none: all of them), oldest first. */
    @GET("/getNotifications")
    void getNotifications(@Query("phone") String phone, @Query("msgId") String msgId, Callback<List<DBNotification>> callback);

    /**
     * The reply is a bare JSON list, not wrapped in a header object.
     */
    @GET("/getWebsites")
    void getWebsites(@Query("phone") String phone, Callback<List<IntractUrlData>> callback);

    /**
     * Used by the pool map with a group's accid; the reply uses the same header type as the group
     * lookup.
     */
    @GET("/getPoolMembers")
    void getPoolMembers(@Query("accid") String accid, @Query("phone") String phone, Callback<PoolingProviderHeader> callback);

    /** origin and destination are "latitude,longitude". */
    @GET("/directions")
    void getDirections(@Query("origin") String origin, @Query("destination") String destination, @Query("mode") String mode,
                       @Query("key") String key, Callback<List<Route>> callback);

    /**
     * Posts a push token for the phone, tagged with its platform.
     */
    @FormUrlEncoded
    @POST("/updateToken")
    void updateToken(@Field("phone") String phone, @Field("token") String token, @Field("platform") String platform, Callback<Pojoresponce> callback);
}
