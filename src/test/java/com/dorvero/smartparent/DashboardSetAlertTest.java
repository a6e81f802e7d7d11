/*
 * Drives the bus alert screen under Robolectric. Each test opens it with a coupon id, coordinates
 * and a bus number in the launching intent, sets the start and stop times, presses OK, and then
 * checks the toast and the fields the fake server kept. Times can be set through the real time
 * pickers, which format them as HH:mm:ss (7 and 0 become "07:00:00"), or written straight into the
 * text fields. Every test calls signedIn before the activity is built.
 */
package com.dorvero.smartparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class DashboardSetAlertTest extends AppTestBase {
    private DashboardSetAlert activity;

    /**
     * The coupon becomes the DEVICEID extra. The fixed latitude and bus number are the values the
     * first test expects back as "lat" and in the busno view.
     */
    private void open(String coupon) {
        signedIn();
        activity = Robolectric.buildActivity(DashboardSetAlert.class, new Intent().putExtra("DEVICEID", coupon)
                .putExtra("LAT", 12.9716).putExtra("LNG", 77.5946).putExtra("BUSNO", "BUS-12")).setup().get();
    }

    /**
     * Clicking the field opens a TimePickerDialog. Setting its time and pressing the positive
     * button sends the value through the screen's own time-set handling.
     */
    private void pick(int field, int hour, int minute) {
        click(activity.findViewById(field));
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Writes both fields directly and skips the dialogs, so a test can set any pair of times,
     * including an out-of-order pair.
     */
    private void times(String start, String stop) {
        ((TextView) activity.findViewById(R.id.start_text)).setText(start);
        ((TextView) activity.findViewById(R.id.stop_text)).setText(stop);
    }

    @Test
    public void thePickedTimesAndDaysAreSentForTheBus() throws Exception {
        open("CPN1001");
        assertEquals("BUS-12", ((TextView) activity.findViewById(R.id.busno)).getText().toString());
        pick(R.id.start_text, 7, 0);
        pick(R.id.stop_text, 8, 30);
        assertEquals("07:00:00", ((TextView) activity.findViewById(R.id.start_text)).getText().toString());
        // Checking Monday, Wednesday and Friday becomes the days value "MWF", one letter for each
        // checked day.
        for (int day : new int[]{R.id.daymon, R.id.daywed, R.id.dayfri})
            ((CheckBox) activity.findViewById(day)).setChecked(true);
        click(activity.findViewById(R.id.ok));
        // The request is sent asynchronously and the screen finishes only after the reply, so the
        // test waits for that before reading server.kept.
        waitUntil(activity::isFinishing);
        Map<String, String> alert = server.kept.get(0);
        assertEquals("MWF", alert.get("days"));
        assertEquals("07:00:00", alert.get("startTime"));
        assertEquals("08:30:00", alert.get("stopTime"));
        assertEquals("12.9716", alert.get("lat"));
        assertEquals(PHONE, alert.get("phone"));
        assertEquals("Alert is Successfully created ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bothTimesMustBePickedAndInOrder() {
        open("CPN1001");
        // No time has been picked yet, so the screen refuses before anything is sent.
        click(activity.findViewById(R.id.ok));
        assertEquals("Select time first.", ShadowToast.getTextOfLatestToast());
        // A start of 09:00 after a stop of 08:00 fails the order check.
        times("09:00:00", "08:00:00");
        click(activity.findViewById(R.id.ok));
        assertEquals("Start time should be less than End time", ShadowToast.getTextOfLatestToast());
        // Neither refused click reached the server.
        assertTrue(server.kept.isEmpty());
    }

    @Test
    public void aCouponTheServerDoesNotKnowIsRefused() throws Exception {
        // The fake server does not know the coupon "NOPE". Its error reply is shown as an internal
        // error, and the screen still finishes.
        open("NOPE");
        times("07:00:00", "08:00:00");
        click(activity.findViewById(R.id.ok));
        waitUntil(activity::isFinishing);
        assertEquals("Internal error.Try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheServerTheAlertIsNotSet() throws Exception {
        open("CPN1001");
        // The server is taken down only after the screen has opened, so only the alert request
        // fails.
        serverDown();
        times("07:00:00", "08:00:00");
        click(activity.findViewById(R.id.ok));
        waitUntil(activity::isFinishing);
        assertEquals("Please check your internet connection or try again later.", ShadowToast.getTextOfLatestToast());
    }
}
