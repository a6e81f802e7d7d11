/*
 * Turns a coordinate into one line of display text, preferring Android's Geocoder and falling back
 * to the numbers.
 */
package utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

public class GetAddress {

    /** The street address of the point; the coordinates as text when Android has none. */
    public static String getAdress(Context context, double lat, double lng) {
        try {
            // Asks for a single match; the call blocks until the geocoder answers.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null)
                return addresses.get(0).getAddressLine(0);
        } catch (Exception e) {
            // No geocoder or no network: the coordinates are shown instead.
        }
        // Five decimals in US form: (12.9715987, 77.5945627) gives "12.97160, 77.59456".
        return String.format(Locale.US, "%.5f, %.5f", lat, lng);
    }
}
