package com.dorvero.smartparent;

import static org.robolectric.Shadows.shadowOf;

import android.arch.persistence.room.RoomDatabase;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import belsatix.MyRoomControl;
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
    protected static StubServer server;
    protected MyPrafrance pref;

    @Before
    public void startServer() throws Exception {
        if (server == null)
            server = new StubServer(Paths.get("stubs/server"), 0);
        server.kept.clear();
        pref = new MyPrafrance(RuntimeEnvironment.getApplication());
        pref.storeStringData("host", server.address());
        // The random rate prompt and the one-time dashboard offer have tests of their own.
        pref.storeBoolenData("rateapp", true);
        pref.storeBoolenData("NEWDASHSEEN", true);
    }

    @After
    public void dropDatabase() throws Exception {
        Field room = Class.forName("belsatix.RoomController").getDeclaredField("roomControl");
        room.setAccessible(true);
        if (room.get(null) != null)
            ((RoomDatabase) room.get(null)).close();
        room.set(null, null);
        Field instance = MyRoomControl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected void signedIn() {
        pref.storeStringData("phone", PHONE);
        pref.storeStringData("password", PASSWORD);
    }

    /** Runs the main looper until the condition holds: the server's replies arrive there. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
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
