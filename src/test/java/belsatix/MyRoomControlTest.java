/*
 * Checks MyRoomControl's coupon and notification storage in the Room database. AppTestBase drops
 * the database singletons after each test, so each test starts empty.
 */
package belsatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorvero.smartparent.AppTestBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import pojoresponse.Datum;

public class MyRoomControlTest extends AppTestBase {

    private MyRoomControl control() {
        return MyRoomControl.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void saveStudentCouponReplacesTheStoredCoupons() {
        List<Datum> first = new Gson().fromJson("[{\"couponcode\":\"OLD\",\"name\":\"Old\"}]", new TypeToken<List<Datum>>() {}.getType());
        control().saveStudentCoupon(first);
        List<Datum> server = new Gson().fromJson("[{\"couponcode\":\"C1\",\"name\":\"Meera\",\"assetName\":\"BUS-12\",\"groupName\":\"3 B\","
                + "\"expireDate\":\"2027-03-31\"},{\"couponcode\":\"C2\",\"assetName\":\"BUS-7\"}]", new TypeToken<List<Datum>>() {}.getType());
        // A second save replaces the first list, so two coupons remain rather than three, and the
        // old one is gone.
        control().saveStudentCoupon(server);

        List<PojoCoupon> stored = control().getAllCoupon();
        assertEquals(2, stored.size());
        assertEquals("C1", stored.get(0).couponcode);
        assertEquals("Meera", stored.get(0).name);
        assertEquals("BUS-12", stored.get(0).assetName);
        assertEquals("2027-03-31", stored.get(0).expireDate);
        // The second coupon has no name in its JSON and is stored with the default name shown.
        assertEquals("Child Name", stored.get(1).name);
    }

    @Test
    public void notificationsAreListedNewestFirstAndDeletedByNotifyId() {
        // With no notifications stored, getMsgId gives null.
        assertNull(control().getMsgId());
        control().saveNotification(alert("7", "2026-12-02 10:00:00", "N7"));
        control().saveNotification(alert("8", "2026-12-01 07:40:00", "N8"));

        // getAll sorts by sentat with the latest first: 7 has the later sentat, so it leads even
        // though it was saved first.
        List<DBNotification> all = control().getAll();
        assertEquals("7", all.get(0).getMsg_id());
        assertEquals("8", all.get(1).getMsg_id());
        // The latest row is the one saved last, whatever its sentat.
        assertEquals("8", control().getMsgId());
        assertEquals("2026-12-01 07:40:00", control().getSentAt());

        // deleteSingleNotifi matches the notify id, not the message id, so deleting by 7 removes
        // nothing and deleting by N7 removes that row.
        control().deleteSingleNotifi("7");
        assertEquals(2, control().getAll().size());
        control().deleteSingleNotifi("N7");
        assertEquals(1, control().getAll().size());
        control().deleteAllNotifi();
        assertEquals(0, control().getAll().size());
    }

    /**
     * Only the message id, sent time and notify id are set; every other field keeps its default.
     */
    private static DBNotification alert(String msgId, String sentAt, String notifyId) {
        DBNotification notification = new DBNotification();
        notification.setMsg_id(msgId);
        notification.setSentat(sentAt);
        notification.setNotifyid(notifyId);
        return notification;
    }
}
