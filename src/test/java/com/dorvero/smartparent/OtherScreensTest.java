/*
 * Covers several smaller screens. The interact list loads school websites from the server and
 * hands the chosen URL to MyWebActivity, which loads it in its WebView. A rename on the child
 * profile is stored under the coupon id and replaces the server's name on the dashboard card. The
 * video app page opens its store entry, and a screen using the shared toolbar shows its title and
 * closes on back.
 */
package com.dorvero.smartparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import fragment.IntractFragment;

public class OtherScreensTest extends AppTestBase {

    @Test
    public void interactListsTheSchoolWebsitesAndOpensOne() throws Exception {
        signedIn();
        IntractFragment activity = Robolectric.buildActivity(IntractFragment.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.intractList);
        // The adapter is set only once the server has replied, so the test waits for it.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // The link area of row 1 starts MyWebActivity with that site's address as the "url" extra.
        list.getAdapter().getView(1, null, list).findViewById(R.id.laylink).performClick();
        Intent web = next(activity);
        assertEquals("http://school.example/transport", web.getStringExtra("url"));
        MyWebActivity page = Robolectric.buildActivity(MyWebActivity.class, web).setup().get();
        assertEquals("http://school.example/transport", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void interactWithoutTheServerSaysSo() throws Exception {
        signedIn();
        serverDown();
        Robolectric.buildActivity(IntractFragment.class).setup();
        waitUntil(() -> "Connection error.Try again.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theChildProfileRenamesTheChildsCard() throws Exception {
        signedIn();
        ChildProfile profile = Robolectric.buildActivity(ChildProfile.class,
                new Intent().putExtra("name", "Meera").putExtra("pic", "CPN1001")).setup().get();
        ((EditText) profile.findViewById(R.id.profileName)).setText("Mira");
        // The new name is stored under the coupon id passed as "pic", not under a name key.
        click(profile.findViewById(R.id.profileSave));
        assertEquals("Mira", pref.getStringData("CPN1001"));

        final SliderActivity dashboard = Robolectric.buildActivity(SliderActivity.class).setup().get();
        final RecyclerView cards = (RecyclerView) dashboard.findViewById(R.id.studentListt);
        // The cards arrive asynchronously. The first card is CPN1001, which the server calls
        // "Meera"; it now shows the stored name instead.
        waitUntil(() -> cards.getChildCount() == 2);
        assertEquals("Mira", ((TextView) cards.getChildAt(0).findViewById(R.id.listName)).getText().toString());
    }

    @Test
    public void theVideoAppIsOfferedFromItsStorePage() {
        DownloadApkActivity activity = Robolectric.buildActivity(DownloadApkActivity.class).setup().get();
        click(activity.findViewById(R.id.downloadApk));
        // The download button opens a market: URI for the video app's package.
        assertEquals("market://details?id=com.gps.videostream", next(activity).getDataString());
    }

    @Test
    public void aScreenUnderTheSharedBarShowsItsTitleAndGoesBack() {
        SearchBusActivity activity = Robolectric.buildActivity(SearchBusActivity.class).setup().get();
        assertEquals("Find a Bus", ((TextView) activity.findViewById(R.id.tooltitle)).getText().toString());
        // The shared toolbar's back arrow finishes the screen.
        click(activity.findViewById(R.id.toolback));
        assertTrue(activity.isFinishing());
    }
}
