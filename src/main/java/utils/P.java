/*
 * Collects unrelated static helpers: opening a screen, parsing coordinates, computing a bearing
 * and a time difference, building markers and showing simple dialogs. The time helpers share
 * DateFormate's server pattern and parser, so the output of now() can be fed straight back into
 * getTime.
 */
package utils;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TimePicker;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers the screens share.
 */
public class P {

    public static void open(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }

    public static boolean isGpsOn(Context context) {
        return GpsCheck.isGpsOn(context);
    }

    public static LatLng convert(String lat, String lng) {
        // Throws NumberFormatException for text that is not a number, such as the "NA" that
        // MyPrafrance returns for a missing key.
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
    }

    /** The compass bearing from one point to the other, 0 to 360 degrees, 90 being east. */
    public static double getBearing(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        // Initial great-circle bearing: y and x are the east and north parts of the direction at
        // the starting point.
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        // atan2 gives -180 to 180; adding 360 and taking the remainder maps that onto 0 to 360, so
        // -90 (west) becomes 270.
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** The time now in the server's date-time form. */
    public static String now() {
        return new SimpleDateFormat(DateFormate.SERVER_DATE_TIME, Locale.US).format(new Date());
    }

    /** Milliseconds from deviceTime to now; Long.MIN_VALUE when either can't be read. */
    public static long getTime(String now, String deviceTime) {
        Date nowDate = DateFormate.parse(now, DateFormate.SERVER_DATE_TIME);
        Date device = DateFormate.parse(deviceTime, DateFormate.SERVER_DATE_TIME);
        if (nowDate == null || device == null)
            return Long.MIN_VALUE;
        // Positive when deviceTime is in the past: a device time five minutes before now gives
        // 300000.
        return nowDate.getTime() - device.getTime();
    }

    /** A marker at the stop ("latitude,longitude") whose title is its number. */
    public static MarkerOptions createMarker(Context context, String position, int number) {
        // Expects "lat,lng". Spaces around the parts are trimmed, so "12.5, 77.25" works, but text
        // without a comma throws ArrayIndexOutOfBoundsException.
        String[] latLng = position.split(",");
        return new MarkerOptions()
                .position(convert(latLng[0].trim(), latLng[1].trim()))
                .title(String.valueOf(number));
    }

    public static void showDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /** The pick reaches the listener as "HH:mm", with the same flag. */
    public static void showPicker(Activity activity, String label, final int flag, boolean is24Hour, final OnMyDateSelected listener) {
        // The dialog opens at 00:00 every time.
        TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Sends zero-padded 24-hour text whatever is24Hour says, since that flag only
                // changes how the dialog shows the clock: 7:05 PM arrives as "19:05".
                listener.onDateSelected(String.format(Locale.US, "%02d:%02d", hourOfDay, minute), flag);
            }
        }, 0, 0, is24Hour);
        dialog.setTitle(label);
        dialog.show();
    }
}
