/*
 * Tests SliderActivity, the list dashboard. open() signs in, builds the screen and waits for the
 * two coupon cards the fake server returns. Then cardText reads the laid-out card views directly.
 * Other tests cover the refresh button, the notices bottom sheet, ad pages with their recorded
 * views, the one-time offer of the map dashboard, and card clicks. The drawer test runs every menu
 * entry on both this screen and DashboardMapCouponActivity: the same entries open the same screens
 * on both, and only the enquiry link differs.
 */
package com.dorvero.smartparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import fragment.FragementsRequestCoupons;
import fragment.FragmentCarPool;
import fragment.FragmentFeed;
import fragment.FragmentFeedBack;
import fragment.FragmentSettings;
import fragment.FragmentsGroups;
import fragment.IntractFragment;
import fragment.LocationAlertFragment;
import fragment.NoticeHistoryFragment;
import vpn.StartVpn;

public class SliderActivityTest extends AppTestBase {
    private SliderActivity activity;

    private void open() throws Exception {
        signedIn();
        activity = Robolectric.buildActivity(SliderActivity.class).setup().get();
        // The cards load asynchronously, so the test waits until both are laid out before any
        // assertion reads them.
        waitUntil(() -> cards().getChildCount() == 2);
    }

    private RecyclerView cards() {
        return (RecyclerView) activity.findViewById(R.id.studentListt);
    }

    /**
     * Reads from laid-out children, so it is valid only after open()'s wait.
     */
    private String cardText(int card, int id) {
        return ((TextView) cards().getChildAt(card).findViewById(id)).getText().toString();
    }

    @Test
    public void theCouponCardsComeFromTheServer() throws Exception {
        open();
        assertEquals("Meera", cardText(0, R.id.listName));
        assertEquals("Class 3 B", cardText(0, R.id.listClass));
        assertEquals("BUS-12", cardText(0, R.id.listBusNumber));
        assertEquals("expire on 31 Mar 2027", cardText(0, R.id.listExpDate));
        // The second coupon has no child name, so its card shows the placeholder "Child Name".
        assertEquals("Child Name", cardText(1, R.id.listName));
        // The dashboard also sends a request whose platform field is "ANDROID".
        waitUntil(() -> !server.kept.isEmpty());
        assertEquals("ANDROID", server.kept.get(0).get("platform"));
    }

    @Test
    public void refreshForAPhoneWithoutCouponsShowsTheEnrolment() throws Exception {
        open();
        // Switches to a phone the server has no coupons for. Refreshing then hides the list and
        // shows the enquiry and add-coupon views instead.
        pref.storeStringData("phone", "9000000002");
        click(activity.findViewById(R.id.refreshListt));
        waitUntil(() -> cards().getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dash_inquiry).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addCoupons).getVisibility());
    }

    @Test
    public void refreshWithoutTheServerSaysSo() throws Exception {
        open();
        // When the refresh fails, a toast is shown and the two cards already shown stay in the
        // adapter.
        serverDown();
        click(activity.findViewById(R.id.refreshListt));
        waitUntil(() -> "Connection error.Try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, cards().getAdapter().getItemCount());
    }

    @Test
    public void theNoticesFillTheBottomSheet() throws Exception {
        open();
        // The bottom sheet appears once the notices have loaded, with one pager page per notice.
        waitUntil(() -> activity.findViewById(R.id.bottomsheetlayout).getVisibility() == View.VISIBLE);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPagerr)).getAdapter().getCount());
    }

    @Test
    public void anAdOpensItsLinkAndIsRecorded() throws Exception {
        open();
        final ViewPager ads = (ViewPager) activity.findViewById(R.id.dashboard_viewpager);
        // Waits for both ad pages. The server record is then cleared, so only the views recorded
        // by the clicks remain.
        waitUntil(() -> ads.getVisibility() == View.VISIBLE && ads.getChildCount() == 2);
        server.kept.clear();
        // Tapping the first ad's picture opens its site with ACTION_VIEW. It also records the view
        // with the ad id and a duration of "5".
        click(ads.getChildAt(0).findViewById(R.id.adapter_pagerimg));
        Intent link = next(activity);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://books.example", link.getDataString());
        waitUntil(() -> !server.kept.isEmpty());
        assertEquals("AD-1", server.kept.get(0).get("adId"));
        assertEquals("5", server.kept.get(0).get("duration"));

        // Each page keeps its own ad: the second has no website (null), so its picture opens nothing
        // and its view is still recorded.
        click(ads.getChildAt(1).findViewById(R.id.adapter_pagerimg));
        // No activity was started for the ad without a website.
        assertNull(next(activity));
        waitUntil(() -> server.kept.size() == 2);
        assertEquals("AD-2", server.kept.get(1).get("adId"));
        assertEquals("8", server.kept.get(1).get("duration"));
        // The first page's separate link button opens the offer address, not the ad's main site.
        click(ads.getChildAt(0).findViewById(R.id.openLinkk));
        assertEquals("http://books.example/offer", next(activity).getDataString());
    }

    @Test
    public void theNewDashboardIsOfferedOnce() throws Exception {
        // With coupons stored and "NEWDASHSEEN" false, setup shows the offer dialog. Its go button
        // marks it seen, stores CURRENT_TAB 1 and moves to the map dashboard.
        storedCoupons();
        pref.storeBoolenData("NEWDASHSEEN", false);
        signedIn();
        activity = Robolectric.buildActivity(SliderActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dgo));
        assertTrue(pref.getBoolenData("NEWDASHSEEN"));
        assertEquals(1, pref.getIntdata("CURRENT_TAB"));
        assertEquals(DashboardMapCouponActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCardOpensTheMapAndItsPencilTheChildProfile() throws Exception {
        open();
        // Tapping card 1 opens the map dashboard with "key" set to the card's position, 1.
        click(cards().getChildAt(1).findViewById(R.id.lay_card_main));
        Intent map = next(activity);
        assertEquals(DashboardMapCouponActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(1, map.getIntExtra("key", 0));
        // The pencil passes the card's name and its coupon id as "pic", the key under which
        // ChildProfile stores a rename.
        click(cards().getChildAt(0).findViewById(R.id.cardEdit));
        Intent profile = next(activity);
        assertEquals(ChildProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals("Meera", profile.getStringExtra("name"));
        assertEquals("CPN1001", profile.getStringExtra("pic"));
    }

    @Test
    public void everyDrawerEntryOpensItsScreenOnBothDashboards() throws Exception {
        // LinkedHashMap keeps the menu entries in insertion order, so they are exercised in a
        // fixed sequence.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.id.menu_Help, FragmentFeed.class);
        screens.put(R.id.menu_Noticehistory, NoticeHistoryFragment.class);
        screens.put(R.id.menu_alert, LocationAlertFragment.class);
        screens.put(R.id.menu_req_coupon, FragementsRequestCoupons.class);
        screens.put(R.id.menu_group, FragmentsGroups.class);
        screens.put(R.id.menu_car_pool, FragmentCarPool.class);
        screens.put(R.id.menu_interact, IntractFragment.class);
        screens.put(R.id.menu_VPN, StartVpn.class);
        screens.put(R.id.menu_feedback, FragmentFeedBack.class);
        screens.put(R.id.menu_settings, FragmentSettings.class);
        signedIn();
        activity = Robolectric.buildActivity(SliderActivity.class).setup().get();
        // Both dashboards are fed the same MenuItem objects, taken from SliderActivity's drawer.
        DashboardMapCouponActivity map = Robolectric.buildActivity(DashboardMapCouponActivity.class).setup().get();
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigationHlp)).getMenu();
        for (Map.Entry<Integer, Class<?>> entry : screens.entrySet()) {
            activity.onNavigationItemSelected(menu.findItem(entry.getKey()));
            assertEquals(entry.getValue().getName(), nextScreen(activity));
            map.onNavigationItemSelected(menu.findItem(entry.getKey()));
            assertEquals(entry.getValue().getName(), nextScreen(map));
        }
        // Enquiry is the one entry whose destination differs: each dashboard opens its own web
        // address.
        activity.onNavigationItemSelected(menu.findItem(R.id.menu_inquiry));
        assertEquals("http://v2.enrollment.example/Enquiry/register.php", next(activity).getDataString());
        map.onNavigationItemSelected(menu.findItem(R.id.menu_inquiry));
        assertEquals("http://portal.example/Enquiry/register.php", next(map).getDataString());
    }
}
