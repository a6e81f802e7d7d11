/*
 * Tests DashboardMapCouponActivity against the server. The cases cover tracking the chosen child's
 * bus with its stops and travel time, switching child, taking a location fix, and using a saved
 * location. They also cover session expiry, the alert, map and video buttons, the notice bar, dark
 * map hours, a phone without coupons, stored coupons while offline, and the exit question. Each
 * test starts signed in with a stored current position. open builds the screen with an intent key,
 * takes its map and waits for the bus marker, the travel estimate and the stops list, so later
 * assertions see the loaded screen.
 */
package com.dorvero.smartparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class DashboardMapTest extends AppTestBase {
    private DashboardMapCouponActivity activity;
    private ActivityController<DashboardMapCouponActivity> controller;
    /**
     * Set by open or by tests that build the screen themselves, and read by busMarker and
     * hasMarker.
     */
    private GoogleMap map;

    @Before
    public void signIn() {
        signedIn();
        // A stored position lets the screen start with one; tests that need a new fix overwrite
        // currentlat with NA.
        pref.storeStringData("currentlat", "12.9600");
        pref.storeStringData("currentlong", "77.5800");
    }

    private void open(int key) throws Exception {
        controller = Robolectric.buildActivity(DashboardMapCouponActivity.class,
                new Intent().putExtra("key", key)).setup();
        activity = controller.get();
        map = mapOf(activity, R.id.map);
        waitUntil(() -> busMarker() != null && text(R.id.estTime).startsWith("est time")
                && ((RecyclerView) activity.findViewById(R.id.rv2)).getAdapter() != null);
    }

    private Marker busMarker() {
        for (Marker marker : map.getMarkers()) {
            // The bus is the marker drawn with the ic_yellowbus icon; markers without an icon are
            // skipped.
            if (marker.getIcon() != null && marker.getIcon().getResourceId() == R.drawable.ic_yellowbus)
                return marker;
        }
        return null;
    }

    private boolean hasMarker(String title, LatLng position) {
        for (Marker marker : map.getMarkers()) {
            // LatLng equality is exact, so the stored 12.9600 must end up as exactly 12.96.
            if (title.equals(marker.getTitle()) && marker.getPosition().equals(position))
                return true;
        }
        return false;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tracksTheSelectedChildsBusWithItsStopsAndTravelTime() throws Exception {
        open(0);
        LatLng bus = busMarker().getPosition();
        // BUS-12 runs between its first and last stop.
        assertTrue(bus.latitude >= 12.9716 && bus.latitude <= 12.9864);
        // The camera follows the bus.
        assertEquals(bus, map.getCameraPosition().target);
        assertEquals("BUS-12", text(R.id.vehicleNum));
        assertEquals("Meera", text(R.id.schoolname));
        assertTrue(text(R.id.vehicleSpeed).endsWith(" Km/h"));
        // The address field shows the bus coordinates to five decimals.
        assertTrue(text(R.id.tvCurrentAddress).matches("12\\.\\d{5}, 77\\.\\d{5}"));
        assertEquals("Morning route: leaves school at 7:30", text(R.id.subNameTvRed));
        assertTrue(text(R.id.estTime).matches("est time \\d+ mins"));
        // The stops: numbered markers and the list.
        int stops = 0;
        for (Marker marker : map.getMarkers()) {
            // Stop markers are titled with one digit; there are four of them and four rows in the
            // stops list.
            if (marker.getTitle() != null && marker.getTitle().matches("\\d"))
                stops++;
        }
        assertEquals(4, stops);
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rv2)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.livevideo).getVisibility());
        // The user marker sits at the stored current position.
        assertTrue(hasMarker("Your Location", new LatLng(12.96, 77.58)));
    }

    @Test
    public void grantingTheLocationPermissionTakesOneFix() throws Exception {
        pref.storeStringData("currentlat", "NA");
        // With the permission denied and no stored position, the screen asks through the fragment
        // tagged tedpermission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(DashboardMapCouponActivity.class).setup().get();
        Fragment asking = activity.getFragmentManager().findFragmentByTag("tedpermission");
        // The grant is made in the shadow first, and then the fragment's result callback is called
        // directly, as the system would call it after the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        asking.onRequestPermissionsResult(7, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // One fix is simulated, and the screen stores it as text in currentlat and currentlong.
        shadowOf(locationManager()).simulateLocation(fix());
        waitUntil(() -> pref.getStringData("currentlat").equals("12.95"));
        assertEquals("77.57", pref.getStringData("currentlong"));
    }

    @Test
    public void withThePermissionTheLastKnownFixIsTaken() throws Exception {
        pref.storeStringData("currentlat", "NA");
        // The permission stays granted from AppTestBase. With GPS on and a last known fix, the
        // screen stores that fix without any new one being simulated.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix());
        activity = Robolectric.buildActivity(DashboardMapCouponActivity.class).setup().get();
        waitUntil(() -> pref.getStringData("currentlat").equals("12.95"));
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location fix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.95);
        fix.setLongitude(77.57);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    @Test
    public void switchingChildTracksTheOtherBusWhichIsUnreachable() throws Exception {
        open(0);
        // Tapping the second child row switches tracking to that child's bus, for which the screen
        // shows Unreachable and no speed.
        tap((RecyclerView) activity.findViewById(R.id.rv1), 1);
        waitUntil(() -> text(R.id.vehicleNum).equals("BUS-7") && text(R.id.tvCurrentAddress).equals("Unreachable"));
        assertEquals("-- Km/h", text(R.id.vehicleSpeed));
        RecyclerView children = (RecyclerView) activity.findViewById(R.id.rv1);
        // Measured and laid out so the row view exists before its background is read.
        children.measure(0, 0);
        children.layout(0, 0, 1000, 200);
        assertEquals(ContextCompat.getColor(activity, R.color.selected),
                ((ColorDrawable) children.getLayoutManager().findViewByPosition(1).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(activity, R.color.red_dark),
                ((ColorDrawable) activity.findViewById(R.id.addressBackground).getBackground()).getColor());
        // Once the looper runs two seconds ahead, the live video button goes away for this bus.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> activity.findViewById(R.id.livevideo).getVisibility() == View.GONE);
    }

    @Test
    public void theSavedLocationIsUsedWhenChosen() throws Exception {
        // With startsavelocation set, the stored saved position gets its own marker.
        pref.storeBoolenData("startsavelocation", true);
        pref.storeStringData("savedlat", "13.0000");
        pref.storeStringData("savedlong", "77.6000");
        open(0);
        assertTrue(hasMarker("Your Saved Location", new LatLng(13.0, 77.6)));
    }

    @Test
    public void withNoSavedLocationTheEstimateAsksToSaveOne() throws Exception {
        // startsavelocation is set but no position was saved, so the screen still tracks the bus
        // and shows this toast.
        pref.storeBoolenData("startsavelocation", true);
        activity = Robolectric.buildActivity(DashboardMapCouponActivity.class).setup().get();
        map = mapOf(activity, R.id.map);
        waitUntil(() -> busMarker() != null);
        assertEquals("You didn't save any location to get travel time from vehicle. Go to 'Settings' to save",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongPasswordClearsTheSession() throws Exception {
        // The server rejects this password, so the stored phone is reset to NA and the expiry
        // dialog shows.
        pref.storeStringData("password", "wrong");
        activity = Robolectric.buildActivity(DashboardMapCouponActivity.class).setup().get();
        waitUntil(() -> pref.getStringData("phone").equals("NA"));
        assertEquals("Your session has expired. Please sign in again.", dialogMessage());
    }

    @Test
    public void setAlertOpensTheAlertScreenForTheBusPosition() throws Exception {
        open(0);
        click(activity.findViewById(R.id.addalertt));
        // The question names the bus position. Yes opens DashboardSetAlert with the coupon code,
        // the bus number and the bus latitude.
        assertTrue(dialogMessage().startsWith("Do you want to set alert at 12."));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent alert = next(activity);
        assertEquals(DashboardSetAlert.class.getName(), alert.getComponent().getClassName());
        assertEquals("CPN1001", alert.getStringExtra("DEVICEID"));
        assertEquals("BUS-12", alert.getStringExtra("BUSNO"));
        assertEquals(busMarker().getPosition().latitude, alert.getDoubleExtra("LAT", 0), 0.01);
    }

    @Test
    public void mapButtonsChangeTheMap() throws Exception {
        open(0);
        click(activity.findViewById(R.id.btn_traffic));
        assertTrue(map.isTrafficEnabled());

        click(activity.findViewById(R.id.maptypee));
        // The map type list may be the popup's content view itself or sit inside it under
        // android.R.id.list, so both are tried; item 1 is satellite.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView().findViewById(android.R.id.list);
        if (items == null)
            items = (ListView) popup.getContentView();
        items.performItemClick(null, 1, 1);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());

        // The camera is moved away first, so the location button must bring it back to a target
        // north of 12.9 at zoom 15.
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 3));
        click(activity.findViewById(R.id.locationn));
        assertEquals(15f, map.getCameraPosition().zoom, 0);
        assertTrue(map.getCameraPosition().target.latitude > 12.9);

        click(activity.findViewById(R.id.btnNav));
        // Navigation starts a google.navigation intent whose query begins with the latitude.
        assertTrue(next(activity).getDataString().startsWith("google.navigation:q=12."));
    }

    @Test
    public void liveVideoNeedsTheVideoApp() throws Exception {
        open(0);
        click(activity.findViewById(R.id.livevideo));
        // No video app is installed in the test, so the click leads to DownloadApkActivity.
        assertEquals(DownloadApkActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void theNoticesRunInTheRedBar() throws Exception {
        open(0);
        // The notice text arrives after the other loads, so it is waited for separately.
        waitUntil(() -> text(R.id.noticeTvRed).length() > 0);
        assertEquals("Sports day is on Friday: buses leave at 3 pm.", text(R.id.noticeTvRed));
        click(activity.findViewById(R.id.img_redDropDown));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPagerNotice);
        assertEquals(View.VISIBLE, pager.getVisibility());

        // Once the screen is closed the pager no longer turns.
        controller.pause().stop().destroy();
        int page = pager.getCurrentItem();
        for (int turn = 0; turn < 2; turn++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(page, pager.getCurrentItem());
        }
    }

    @Test
    public void theDarkMapStyleFollowsTheChosenHours() throws Exception {
        pref.storeStringData("BLACK_MAP_STARTHOUR", "00:00");
        // From midnight to the end of the day: the time now is always inside.
        pref.storeStringData("BLACK_MAP_ENDHOUR", "24:00");
        open(0);
        // With the style applied, its JSON holds geometry rules.
        assertNotNull(map.getMapStyle());
        assertTrue(map.getMapStyle().getJson().contains("geometry"));

        activity.finish();
        // A window from midnight to midnight is empty, so the reopened screen has no style.
        pref.storeStringData("BLACK_MAP_ENDHOUR", "00:00");
        open(0);
        assertNull(map.getMapStyle());
    }

    @Test
    public void aPhoneWithoutCouponsIsOfferedToAddOneOrRefresh() throws Exception {
        pref.storeStringData("phone", "9000000002");
        activity = Robolectric.buildActivity(DashboardMapCouponActivity.class).setup().get();
        // For a phone without coupons, the screen shows the add menu and the refresh button
        // instead of the bottom sheet.
        waitUntil(() -> activity.findViewById(R.id.fabmenu).getVisibility() == View.VISIBLE);
        assertEquals("No coupon found for this mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgRefresh).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottomsheet).getVisibility());
        click(activity.findViewById(R.id.fab_AddCoupon));
        assertEquals(Activity_AddCouponManually.class.getName(), nextScreen(activity));

        // Refresh reads the phone again, so switching back to PHONE and refreshing loads its
        // coupons and swaps the menu for the sheet.
        pref.storeStringData("phone", PHONE);
        click(activity.findViewById(R.id.imgRefresh));
        waitUntil(() -> activity.findViewById(R.id.bottomsheet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.fabmenu).getVisibility());
    }

    @Test
    public void withoutTheServerStoredCouponsStillShowAndTheBusIsUnreachable() throws Exception {
        // The first open stores the coupons in Room. The database is dropped only after the test,
        // so the second screen still finds them while the server is down.
        open(0);
        activity.finish();
        serverDown();
        activity = Robolectric.buildActivity(DashboardMapCouponActivity.class).setup().get();
        waitUntil(() -> text(R.id.tvCurrentAddress).equals("Connection Error. Please wait"));
        assertEquals("BUS-12", text(R.id.vehicleNum));
        // With no position yet the map's buttons wait for one.
        click(activity.findViewById(R.id.locationn));
        click(activity.findViewById(R.id.btnNav));
        click(activity.findViewById(R.id.addalertt));
        assertNull(next(activity));
    }

    @Test
    public void backAsksBeforeLeavingTheMapDashboard() throws Exception {
        // With CURRENT_TAB stored as 1, back shows the exit question instead of leaving.
        pref.storeInt("CURRENT_TAB", 1);
        open(0);
        activity.onBackPressed();
        assertEquals("Are you sure you want to exit?", dialogMessage());
    }
}
