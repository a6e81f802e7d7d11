/*
 * Slides a map marker along a straight path, using a value animator and a LatLngInterpolator.
 */
package animation;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MarkerAnimation {

    /** Slides the marker from the given point to where it stands now, over the duration. */
    public static void animateMarkerToGB(final Marker marker, final LatLng from, final LatLngInterpolator interpolator, int durationMs) {
        // The target is the marker's present position, so a caller must set the new place before
        // calling.
        final LatLng to = marker.getPosition();
        // The marker snaps back to the start before the first frame, so the slide begins at from.
        marker.setPosition(from);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame puts the marker at the animator's fraction between from and to; at
                // 0.25 it is a quarter of the way.
                marker.setPosition(interpolator.interpolate(animation.getAnimatedFraction(), from, to));
            }
        });
        animator.start();
    }
}
