// Stand-in for the Google Maps SDK (not served for the support library, and a renderer that talks
// to Google's servers): the callback that receives the map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
