/*
 * Base for the Robolectric app tests. Before each test it clears what the server kept, sets the
 * preferences that keep the rate prompt and the dashboard offer away, and grants fine location.
 * After each test it restarts the server if serverDown stopped it. The helpers act on the UI and
 * then idle the main looper, where posted clicks, callbacks and server replies run, so assertions
 * see their effect.
 */
package com.dorvero.smartparent;

import static org.robolectric.Shadows.shadowOf;

import android.arch.persistence.room.RoomDatabase;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;

import belsatix.MyRoomControl;
import pojoresponse.Datum;
import stubserver.StubServer;
import utils.MyPrafrance;

/**
 * Runs the app against the stand-in server, started once on 127.0.0.1 and stored as "host"
 * before each test's app starts. The Room singletons are dropped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PHONE = "9000000001";
    protected static final String PASSWORD = "secret1";
    /**
     * Static, so one server serves every test in the run; only serverUpAgain replaces it.
     */
    protected static StubServer server;
    protected MyPrafrance pref;

    @Before
    public void startServer() throws Exception {
        if (server == null)
            server = new StubServer(Paths.get("stubs/server"), 0);
        // Cleared so nothing the server kept during an earlier test is seen by this one.
        server.kept.clear();
        pref = new MyPrafrance(RuntimeEnvironment.getApplication());
        pref.storeStringData("host", server.address());
        // The random rate prompt and the one-time dashboard offer have tests of their own.
        pref.storeBoolenData("rateapp", true);
        pref.storeBoolenData("NEWDASHSEEN", true);
        // Tests of the permission request deny it again themselves.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void dropDatabase() throws Exception {
        // The database and the MyRoomControl instance are static and reached by field name, so
        // renaming either field breaks this teardown. Without it, data from one test would carry
        // into the next.
        Field room = Class.forName("belsatix.RoomController").getDeclaredField("roomControl");
        room.setAccessible(true);
        // The field is null when the test never opened the database.
        if (room.get(null) != null)
            ((RoomDatabase) room.get(null)).close();
        room.set(null, null);
        Field instance = MyRoomControl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void serverUpAgain() throws Exception {
        // The new server takes the port the old one had, as saved by serverDown.
        if (serverDown) {
            server = new StubServer(Paths.get("stubs/server"), port);
            serverDown = false;
        }
    }

    /** Stops the server for a test of the connection errors; it comes back after the test. */
    protected static void serverDown() {
        // The greedy pattern strips everything up to the last colon, so an address ending in :5000
        // yields 5000.
        port = Integer.parseInt(server.address().replaceAll(".*:", ""));
        server.stop();
        serverDown = true;
    }

    /**
     * Set by serverDown, then read and reset by serverUpAgain; both are static because serverDown
     * is.
     */
    private static boolean serverDown;
    private static int port;

    protected void signedIn() {
        pref.storeStringData("phone", PHONE);
        pref.storeStringData("password", PASSWORD);
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String nextScreen(Activity activity) {
        // Throws NullPointerException when nothing was started; compare next with null to assert
        // that no screen opened.
        return next(activity).getComponent().getClassName();
    }

    /** The message of the dialog shown last, support or framework. */
    protected static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    protected static void clickDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The framework and support AlertDialog classes are unrelated, so each needs its own cast
        // to reach getButton.
        if (dialog instanceof android.app.AlertDialog)
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        else
            ((AlertDialog) dialog).getButton(which).performClick();
        // Idling lets the dismissal and whatever the listener posted run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the phone's coupons as an earlier visit would have left them. */
    protected static void storedCoupons() {
        MyRoomControl.getInstance(RuntimeEnvironment.getApplication()).saveStudentCoupon(new Gson().<List<Datum>>fromJson(
                "[{\"couponcode\":\"CPN1001\",\"name\":\"Meera\",\"assetName\":\"BUS-12\",\"groupName\":\"Class 3 B\"}]",
                new TypeToken<List<Datum>>() {}.getType()));
    }

    /** A click, then the frame after it (ButterKnife takes one click a frame). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static GoogleMap mapOf(Activity activity, int fragmentId) {
        // An array lets the anonymous callback hand back the map. getMapAsync answers on the main
        // looper, so the looper is idled before reading, and null comes back if the callback never
        // ran.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(fragmentId)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** A finger's tap on a list row, as MyRecycleItemClick sees it. */
    protected static void tap(RecyclerView list, int position) {
        // The row must be laid out on screen; otherwise findViewByPosition gives null and this
        // throws.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // A down and an up at the row's centre, the up 50 ms later, form a single tap for the
        // list's touch listener.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the server's replies arrive there. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline. Each round idles first and then checks, so the condition sees what
        // the latest replies posted, and sleeps 20 ms to let the server's threads progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not met in time");
            Thread.sleep(20);
        }
    }
}
