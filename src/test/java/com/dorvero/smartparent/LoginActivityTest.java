/*
 * Checks LoginActivity. A filled-in phone and password are stored in preferences along with the
 * package name, SliderActivity is started and the login screen finishes. An empty field is refused
 * with a toast and nothing is stored. With a stored session the form is skipped, and the dashboard
 * chosen by CURRENT_TAB opens during setup.
 */
package com.dorvero.smartparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void signInStoresThePhoneAndOpensTheListDashboard() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginPhone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.loginPassword)).setText(PASSWORD);
        login.findViewById(R.id.loginButton).performClick();

        // These values are read back from the same preferences the rest of the app uses.
        assertEquals(PHONE, pref.getStringData("phone"));
        assertEquals(PASSWORD, pref.getStringData("password"));
        assertEquals("com.dorvero.smartparent", pref.getStringData("packagename"));
        assertEquals(SliderActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void anEmptyFieldIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginPhone)).setText(PHONE);
        login.findViewById(R.id.loginButton).performClick();

        assertEquals("Please enter your mobile number and password", ShadowToast.getTextOfLatestToast());
        // "NA" is what an unset string preference reads as, so the phone was never stored.
        assertEquals("NA", pref.getStringData("phone"));
    }

    @Test
    public void aStoredSessionGoesStraightToTheChosenDashboard() {
        signedIn();
        // CURRENT_TAB 1 selects the map dashboard. The first test has no tab stored and ends on
        // SliderActivity.
        pref.storeInt("CURRENT_TAB", 1);
        // The redirect happens during setup, with no click.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(DashboardMapCouponActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
