/*
 * Reports whether the GPS provider is switched on, with a missing location service counting as
 * off; it says nothing about having a fix.
 */
package utils;

import android.content.Context;
import android.location.LocationManager;

public class GpsCheck {

    public static boolean isGpsOn(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
