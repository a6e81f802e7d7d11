// Stand-in for the Google Maps SDK: a marker on the stand-in GoogleMap. Its info window is the
// view that the map's InfoWindowAdapter gives for it.
package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private float anchorU, anchorV;
    private boolean flat;
    private float rotation;
    private View infoWindow;
    private boolean shown;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        flat = options.flat;
        rotation = options.rotation;
    }

    public void remove() {
        map.removeMarker(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public float[] getAnchor() {
        return new float[]{anchorU, anchorV};
    }

    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    public boolean isFlat() {
        return flat;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    /** Asks the map's adapter for the window, as the SDK does; without one, no custom view. */
    public void showInfoWindow() {
        GoogleMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        View view = null;
        if (adapter != null) {
            view = adapter.getInfoWindow(this);
            if (view == null)
                view = adapter.getInfoContents(this);
        }
        infoWindow = view;
        // Other markers keep their shown flag, whereas the SDK shows one info window at a time and
        // closes the one before.
        shown = true;
    }

    public void hideInfoWindow() {
        shown = false;
    }

    public boolean isInfoWindowShown() {
        return shown;
    }

    /** The view the adapter gave for the open window. */
    public View getInfoWindowView() {
        return infoWindow;
    }
}
