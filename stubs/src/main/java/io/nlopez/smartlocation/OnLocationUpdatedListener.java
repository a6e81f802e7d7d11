// Stand-in for SmartLocation (built on Play services' client classes): receives a fix.
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
