/*
 * Pins down the results of P's getBearing and getTime for fixed inputs, with each test standing on
 * its own.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

/**
 * The rules the map's status rests on, where no screen can take every branch.
 */
public class PTest {

    @Test
    public void theBearingIsTheCompassDirectionToTheNextFix() {
        LatLng from = new LatLng(12.97, 77.59);
        // Each call moves 0.01 degrees along one axis from the same start. North and south must
        // land within 0.01 of 0 and 180, while east and west are allowed 0.1.
        assertEquals(0, P.getBearing(from, new LatLng(12.98, 77.59)), 0.01);
        assertEquals(90, P.getBearing(from, new LatLng(12.97, 77.60)), 0.1);
        assertEquals(180, P.getBearing(from, new LatLng(12.96, 77.59)), 0.01);
        assertEquals(270, P.getBearing(from, new LatLng(12.97, 77.58)), 0.1);
    }

    @Test
    public void theTimeGapIsMeasuredInMillisecondsFromTheDeviceTime() {
        // The first argument is the later time: 10:05:59 minus 10:00:00 is 5 min 59 s, which is
        // 359 s, which is 359000 ms.
        assertEquals(359000, P.getTime("2026-12-15 10:05:59", "2026-12-15 10:00:00"));
        // With the arguments reversed in time the expected gap is negative, one minute as -60000.
        assertEquals(-60000, P.getTime("2026-12-15 10:00:00", "2026-12-15 10:01:00"));
        // An unparsable second argument is only required to give some negative value.
        assertTrue(P.getTime("2026-12-15 10:00:00", "not a time") < 0);
    }
}
