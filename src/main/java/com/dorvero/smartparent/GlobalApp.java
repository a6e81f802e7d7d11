/*
 * Keeps a static handle to itself from start-up, stores the shared values, and hands out the two
 * Retrofit services. Each service is built on its first request and then reused.
 */
package com.dorvero.smartparent;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import retrofit.RestAdapter;
import utils.MyPrafrance;

/**
 * The application: keeps the server's address in MyPrafrance "host" and makes the two REST
 * services once, against that address.
 */
public class GlobalApp extends Application {
    /**
     * restAdapter() needs this because it has no Context of its own; onCreate sets it before any
     * screen runs.
     */
    private static GlobalApp instance;
    private static RestService restService;
    private static AdService adService;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        storeAppValues(this);
    }

    /**
     * Stores the values that the screens send but that no screen asks for: the server's address
     * (when none is stored), the package name and the device id. The start screen stores them
     * again after a session has been cleared.
     */
    static void storeAppValues(Context context) {
        MyPrafrance pref = new MyPrafrance(context);
        // "host" is filled only when nothing is stored, so an address already stored is kept
        // across restarts.
        if (pref.getStringData("host").equals("NA"))
            pref.storeStringData("host", context.getString(R.string.server_host));
        pref.storeStringData("packagename", context.getPackageName());
        pref.storeStringData("phonemac", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * The service is built on first use with whatever "host" holds at that moment; changing "host"
     * later does not move a service that already exists.
     */
    public static RestService getRestService() {
        if (restService == null)
            restService = restAdapter().create(RestService.class);
        return restService;
    }

    public static AdService getAdService() {
        if (adService == null)
            adService = restAdapter().create(AdService.class);
        return adService;
    }

    /**
     * Each service gets its own adapter, and both point at the same stored address.
     */
    private static RestAdapter restAdapter() {
        return new RestAdapter.Builder()
                .setEndpoint(new MyPrafrance(instance).getStringData("host"))
                .build();
    }
}
