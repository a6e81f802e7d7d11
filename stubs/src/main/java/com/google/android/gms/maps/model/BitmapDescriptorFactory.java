// Stand-in for the Google Maps SDK: decodes a drawable into a marker icon.
package com.google.android.gms.maps.model;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptorFactory {
    private static Application application;

    private BitmapDescriptorFactory() {
    }

    /** Throws, as the SDK does, when the resource is not a bitmap. */
    public static BitmapDescriptor fromResource(int resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(application().getResources(), resourceId);
        if (bitmap == null)
            throw new IllegalArgumentException("Failed to decode image. The provided image must be a Bitmap.");
        return new BitmapDescriptor(resourceId, bitmap);
    }

    private static Application application() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("No application to read the icon from", e);
            }
        }
        return application;
    }
}
