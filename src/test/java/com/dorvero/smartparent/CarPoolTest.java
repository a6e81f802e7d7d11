/*
 * Tests the car pool flow. FragmentCarPool lists the phone's groups from the server in a spinner,
 * and its pool button checks location settings and opens PoolOption with the chosen group.
 * ActivityFilterResult picks a group by text, and FindPoolActivity marks members on a map with
 * CustomInfoAdapter windows. Most tests sign in, build the screen and wait on the main looper for
 * the groups reply before acting. The ids, counts and texts asserted are those the server returns
 * for the phone used.
 */
package com.dorvero.smartparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import adapter.CustomInfoAdapter;
import fragment.FragmentCarPool;
import utils.ActivityFilterResult;

public class CarPoolTest extends AppTestBase {
    private FragmentCarPool activity;
    /**
     * Kept so tests can pause and resume the same screen.
     */
    private ActivityController<FragmentCarPool> controller;

    private void open() throws Exception {
        signedIn();
        controller = Robolectric.buildActivity(FragmentCarPool.class).setup();
        activity = controller.get();
        // The spinner gets its adapter only once the groups reply is handled, so open returns with
        // the list filled.
        waitUntil(() -> ((AppCompatSpinner) activity.findViewById(R.id.pool_provider)).getAdapter() != null);
    }

    @Test
    public void theGroupsFillTheListAndOpenPoolOptions() throws Exception {
        open();
        assertEquals(2, ((AppCompatSpinner) activity.findViewById(R.id.pool_provider)).getAdapter().getCount());
        // The group opens once the location settings check has answered, not before.
        activity.findViewById(R.id.pool_btn).performClick();
        assertNull(next(activity));
        shadowOf(Looper.getMainLooper()).idle();
        Intent options = next(activity);
        // The first group is chosen by default; its id and latitude go as string extras, the
        // latitude with six decimals.
        assertEquals(PoolOption.class.getName(), options.getComponent().getClassName());
        assertEquals("G1", options.getStringExtra("accid"));
        assertEquals("12.971600", options.getStringExtra("lat"));
    }

    @Test
    public void withGpsOffTheLocationSettingsAreOpened() throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched off before the screen is built, so the settings check fails on the
        // click.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open();
        click(activity.findViewById(R.id.pool_btn));
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // Started for a result with request code 100; the null after it shows that no second
        // screen was started for a result.
        assertEquals(100, settings.requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void theFilterScreenPicksAGroup() throws Exception {
        open();
        click(activity.findViewById(R.id.layout_selectgroupCarpool));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Robolectric does not launch the requested screen, so it is built here from the same
        // intent.
        ActivityFilterResult filter = Robolectric.buildActivity(ActivityFilterResult.class, request.intent).setup().get();
        ((EditText) filter.findViewById(R.id.filterText)).setText("lake");
        ListView groups = (ListView) filter.findViewById(R.id.filterList);
        // Typing narrows the list to the one group that matches, and clicking that group ends the
        // screen with result code 100.
        assertEquals(1, groups.getAdapter().getCount());
        groups.performItemClick(null, 0, 0);
        assertEquals(100, shadowOf(filter).getResultCode());

        // Back from the filter screen, the groups are fetched again and the choice stays.
        final AppCompatSpinner spinner = (AppCompatSpinner) activity.findViewById(R.id.pool_provider);
        final SpinnerAdapter first = spinner.getAdapter();
        // The result is delivered between pause and resume, as the platform would deliver it.
        // Resume fetches the groups again, and a new adapter object shows that the reply has been
        // handled.
        controller.pause();
        shadowOf(activity).receiveResult(request.intent, 100, shadowOf(filter).getResultIntent());
        controller.resume();
        waitUntil(() -> spinner.getAdapter() != first);
        assertEquals("Lake Road Car Pool", ((TextView) activity.findViewById(R.id.tvGroupNameCarpool)).getText().toString());
        click(activity.findViewById(R.id.pool_btn));
        // The group picked in the filter screen is still the one sent after the refetch.
        assertEquals("G2", next(activity).getStringExtra("accid"));
    }

    @Test
    public void resumedWhileTheGroupsLoadNoWaitIsLeftOpen() throws Exception {
        open();
        // Two quick pause and resume rounds while the groups load. The wait passes only when no
        // shown dialog is still showing, and times out otherwise.
        controller.pause().resume().pause().resume();
        waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs())
                if (dialog.isShowing())
                    return false;
            return true;
        });
    }

    @Test
    public void thePoolMembersShowOnTheMap() throws Exception {
        signedIn();
        // PoolOption gets the extras that FragmentCarPool sends.
        PoolOption options = Robolectric.buildActivity(PoolOption.class, new Intent()
                .putExtra("accid", "G1").putExtra("lat", "12.971600").putExtra("lng", "77.594600")).setup().get();
        click(options.findViewById(R.id.findPool));
        // FindPoolActivity is built from the intent that PoolOption started.
        FindPoolActivity pool = Robolectric.buildActivity(FindPoolActivity.class, next(options)).setup().get();
        final GoogleMap map = mapOf(pool, R.id.poolMap);
        waitUntil(() -> map.getMarkers().size() == 2);
        Marker kiran = map.getMarkers().get(0);
        map.clickMarker(kiran);
        // The clicked marker is kept in the static nearbymarker.
        assertSame(kiran, FindPoolActivity.nearbymarker);
        assertEquals("Kiran", ((TextView) kiran.getInfoWindowView().findViewById(R.id.info_user)).getText().toString());
        // The window shows only the date part of the availability and both contacts joined by a
        // comma.
        assertEquals("Availability : 2027-01-31", ((TextView) kiran.getInfoWindowView().findViewById(R.id.info_validtill)).getText().toString());
        assertEquals("Contact : 9000000011,9000000012", ((TextView) kiran.getInfoWindowView().findViewById(R.id.info_contact)).getText().toString());

        // This adapter builds its window from its constructor values, not from the marker passed
        // in.
        View window = new CustomInfoAdapter(pool, 12.969, 77.5905, "2027-02-28 18:00:00", "9000000013", "9000000014", "Nisha").getInfoContents(kiran);
        assertEquals("Nisha", ((TextView) window.findViewById(R.id.info_user)).getText().toString());
        assertEquals("Availability : 2027-02-28", ((TextView) window.findViewById(R.id.info_validtill)).getText().toString());
        assertEquals("Contact : 9000000013,9000000014", ((TextView) window.findViewById(R.id.info_contact)).getText().toString());
    }

    @Test
    public void aGroupWithoutMembersIsTold() throws Exception {
        signedIn();
        FindPoolActivity pool = Robolectric.buildActivity(FindPoolActivity.class, new Intent()
                .putExtra("accid", "G2").putExtra("lat", "12.975600").putExtra("lng", "77.600100")).setup().get();
        // A group with no members shows this toast and leaves the map without markers.
        waitUntil(() -> "No pool member found for this group.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, mapOf(pool, R.id.poolMap).getMarkers().size());
    }

    @Test
    public void aPhoneWithoutGroupsIsTold() throws Exception {
        // For a phone with no groups, the toast comes after the reply, and the group row then only
        // shows a connection error.
        pref.storeStringData("phone", "9000000002");
        activity = Robolectric.buildActivity(FragmentCarPool.class).setup().get();
        waitUntil(() -> "No provider is available ".equals(ShadowToast.getTextOfLatestToast()));
        click(activity.findViewById(R.id.layout_selectgroupCarpool));
        assertEquals("Connection error. Unable to get providers.", ShadowToast.getTextOfLatestToast());
    }
}
