/*
 * Tests FragmentSettings. @Before signs in and opens a fresh screen for every test. Each test
 * drives switches, rows and time pickers, then checks stored preferences, toasts and the intents
 * started. The cases are the notification switch, the saved location, the dark-map hours with
 * their FROM-before-TO rule, the choice of dashboard, the user profile with a picked photo, rating
 * and sharing.
 */
package com.dorvero.smartparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import fragment.FragmentSettings;
import utils.ImageConverter;

public class SettingsTest extends AppTestBase {
    private FragmentSettings activity;

    @Before
    public void open() {
        signedIn();
        activity = Robolectric.buildActivity(FragmentSettings.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each hours row opens a TimePickerDialog, whose positive button applies the picked time.
     */
    private void pick(int row, int hour, int minute) {
        click(activity.findViewById(row));
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void notificationsStopOnlyOnceConfirmed() {
        // Turning notifications off needs confirmation. Turning them back on stops nothing and
        // asks nothing, as the second click shows.
        click(activity.findViewById(R.id.switchNotification));
        assertEquals("By switching off notification you will not be able to get any alerts from school", dialogMessage());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(pref.getBoolenData("stop"));
        click(activity.findViewById(R.id.switchNotification));
        assertFalse(pref.getBoolenData("stop"));
    }

    @Test
    public void theSavedLocationIsAllowedAndSaved() {
        // Confirming GPS sets "startsavelocation", after which the location row opens
        // SaveYourLocation.
        click(activity.findViewById(R.id.switchEnableGps));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(pref.getBoolenData("startsavelocation"));
        click(activity.findViewById(R.id.clicklayout));
        Intent save = next(activity);
        assertEquals(SaveYourLocation.class.getName(), save.getComponent().getClassName());

        // With no current location stored, saving is refused and "savedlat" stays unset.
        SaveYourLocation unknown = Robolectric.buildActivity(SaveYourLocation.class, save).setup().get();
        click(unknown.findViewById(R.id.saveLocation));
        assertEquals("Turn on GPS and open the map once to know your location.", ShadowToast.getTextOfLatestToast());
        assertEquals("NA", pref.getStringData("savedlat"));

        pref.storeStringData("currentlat", "12.9600");
        pref.storeStringData("currentlong", "77.5800");
        // After a current location is stored, the screen shows it to five decimals ("12.9600"
        // shows as "12.96000"), and saving copies the stored strings unchanged.
        SaveYourLocation known = Robolectric.buildActivity(SaveYourLocation.class, save).setup().get();
        assertEquals("12.96000, 77.58000", ((TextView) known.findViewById(R.id.currentPlace)).getText().toString());
        click(known.findViewById(R.id.saveLocation));
        assertEquals("12.9600", pref.getStringData("savedlat"));
        assertEquals("77.5800", pref.getStringData("savedlong"));
    }

    @Test
    public void darkMapHoursKeepFromBeforeTo() {
        // The defaults are 7 PM to 11 PM. Picked times are shown in 12-hour form ("10:00 PM") but
        // stored in 24-hour form ("22:00").
        assertEquals("07:00 PM", text(R.id.valuefrom));
        assertEquals("11:00 PM", text(R.id.vto));
        pick(R.id.rl11, 22, 0);
        assertEquals("10:00 PM", text(R.id.valuefrom));
        assertEquals("22:00", pref.getStringData("BLACK_MAP_STARTHOUR"));

        // A start of 23:30 is not before the 23:00 end, and an end of 21:00 is not after the 22:00
        // start. Both are refused, and the stored hours stay 22:00 and 23:00. Only 23:45 is then
        // accepted as the end.
        pick(R.id.rl11, 23, 30);
        assertEquals("FROM time must be less than TO time", ShadowToast.getTextOfLatestToast());
        pick(R.id.rl22, 21, 0);
        assertEquals("TO time must be greater than FROM time", ShadowToast.getTextOfLatestToast());
        assertEquals("22:00", pref.getStringData("BLACK_MAP_STARTHOUR"));
        assertEquals("23:00", pref.getStringData("BLACK_MAP_ENDHOUR"));
        pick(R.id.rl22, 23, 45);
        assertEquals("11:45 PM", text(R.id.vto));
    }

    @Test
    public void theChosenDashboardOpensOnTheBackArrow() {
        // The second radio button stores CURRENT_TAB 1. The back arrow then opens the map
        // dashboard and closes settings.
        click(activity.findViewById(R.id.radio_dashboard2));
        assertEquals(1, pref.getIntdata("CURRENT_TAB"));
        click(activity.findViewById(R.id.toolback));
        assertEquals(DashboardMapCouponActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theProfileNameShowsInTheDrawer() {
        click(activity.findViewById(R.id.fragSetProfile));
        UserProfile profile = Robolectric.buildActivity(UserProfile.class, next(activity)).setup().get();
        ((EditText) profile.findViewById(R.id.profileName)).setText("asha");
        // The picture opens an ACTION_PICK chooser for a result. The result is delivered by hand
        // with a content URI.
        click(profile.findViewById(R.id.profileImage));
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The stream's bytes come from encoding a blank 600×400 bitmap with ImageConverter and
        // Base64-decoding the result, so the stream holds real image bytes.
        shadowOf(profile.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(Base64.decode(
                new ImageConverter(profile).BitMapToString(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)), Base64.DEFAULT)));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        click(profile.findViewById(R.id.profileSave));
        assertEquals("asha", pref.getStringData("name"));
        Bitmap stored = new ImageConverter(profile).StringToBitMap(pref.getStringData("userpic"));
        // The stored picture is 300 wide, so the 600-wide photo is scaled down before it is saved.
        assertEquals(300, stored.getWidth());
        SliderActivity dashboard = Robolectric.buildActivity(SliderActivity.class).setup().get();
        // The drawer shows the saved name with a capital first letter ("asha" becomes "Asha"),
        // along with the signed-in phone.
        assertEquals("Asha", ((TextView) dashboard.findViewById(R.id.userName)).getText().toString());
        assertEquals(PHONE, ((TextView) dashboard.findViewById(R.id.userPhoneNumber)).getText().toString());
    }

    @Test
    public void rateOpensTheStoreAndIsNotAskedAgain() {
        // With "rateapp" false the prompt is offered. Accepting it sets the flag and opens this
        // app's market page.
        pref.storeBoolenData("rateapp", false);
        click(activity.findViewById(R.id.fragSetRateus));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(pref.getBoolenData("rateapp"));
        assertEquals("market://details?id=com.dorvero.smartparent", next(activity).getDataString());
    }

    @Test
    public void shareSendsTheStoreLink() {
        click(activity.findViewById(R.id.fragSetShare));
        // Sharing goes through a chooser. The actual share intent is inside EXTRA_INTENT, and its
        // text holds the store link.
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details"));
    }
}
