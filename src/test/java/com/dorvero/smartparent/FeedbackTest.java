/*
 * Checks FragmentFeedBack. send() stores the coupons, opens the screen, types an email and presses
 * submit. Each test then checks the toast or the fields the fake server kept. The name field is
 * filled in from the stored "name" preference. The post is asynchronous, so results are awaited
 * with waitUntil.
 */
package com.dorvero.smartparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import fragment.FragmentFeedBack;

public class FeedbackTest extends AppTestBase {
    private FragmentFeedBack activity;

    /**
     * Coupons are stored before the screen is built, so the request can carry the coupon id
     * (CPN1001 in the first test).
     */
    private void send(String email) {
        storedCoupons();
        activity = Robolectric.buildActivity(FragmentFeedBack.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedEmail)).setText(email);
        click(activity.findViewById(R.id.feedSumbit));
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        signedIn();
        pref.storeStringData("name", "Asha");
        // Capitals, digits, hyphens and several parts in the domain are all allowed.
        send("asha@Mail-2.school.example");
        assertEquals("Asha", ((EditText) activity.findViewById(R.id.feedName)).getText().toString());
        waitUntil(() -> !server.kept.isEmpty());
        Map<String, String> feedback = server.kept.get(0);
        assertEquals("CPN1001", feedback.get("couponId"));
        assertEquals("asha@Mail-2.school.example", feedback.get("email"));
        assertEquals("I am happy with your services", feedback.get("feedmessage"));
        // phoneInfo carries device details, which include the OS API level.
        assertTrue(feedback.get("phoneInfo").contains("OS API Level"));
        waitUntil(() -> "Thanks for your feedback. We will connect with you very shortly.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anInvalidEmailIsNotSent() {
        signedIn();
        // An address without "@" is refused on the device, so nothing reaches the server.
        send("asha.example");
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
        assertTrue(server.kept.isEmpty());
    }

    @Test
    public void theServersRefusalIsShown() throws Exception {
        // No signedIn here. The stored phone number is one the fake server rejects, and its
        // refusal message is shown as the toast.
        pref.storeStringData("phone", "9999999999");
        send("asha@mail.example");
        waitUntil(() -> "Mobile number not registered".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutTheServerTheFeedbackWaits() throws Exception {
        signedIn();
        // With the server down, the screen shows a connection error.
        serverDown();
        send("asha@mail.example");
        waitUntil(() -> "Connection error.Try again.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
