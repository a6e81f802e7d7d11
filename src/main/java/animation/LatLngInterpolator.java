/*
 * Interpolation between two map points, used to slide map markers.
 */
package animation;

import com.google.android.gms.maps.model.LatLng;

/**
 * A point between two others, at a fraction from 0 (a) to 1 (b).
 */
public interface LatLngInterpolator {
    LatLng interpolate(float fraction, LatLng a, LatLng b);

    class Linear implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            // Latitude and longitude move independently: fraction 0.5 from (0,0) to (10,20) gives
            // (5,10).
            return new LatLng((b.latitude - a.latitude) * fraction + a.latitude,
                    (b.longitude - a.longitude) * fraction + a.longitude);
        }
    }
}
