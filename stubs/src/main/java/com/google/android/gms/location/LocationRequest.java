// Stand-in for Google Play services' location request: the fix is read from Android's
// LocationManager, so the priority only keeps the caller's code as it is.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
