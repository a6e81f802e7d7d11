/*
 * Covers the alert inbox. NotificationJobService is started directly through a ServiceController
 * and fetches alerts from the fake server into the shared MyRoomControl store. It raises the
 * unread count kept under "notification", updates the dashboard badge and posts one summary
 * notification. FragmentFeed then lists the stored alerts newest first and resets the count to
 * zero. The fetch ends asynchronously with the service stopping itself, so most tests wait on
 * isStoppedBySelf before checking the store.
 */
package com.dorvero.smartparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvero.smartparent.NotificationService.NotificationJobService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import belsatix.DBNotification;
import belsatix.MyRoomControl;
import fragment.FragmentFeed;

public class FeedTest extends AppTestBase {

    /**
     * Returns the same store instance the app uses, so sizes read here reflect what the service
     * saved.
     */
    private MyRoomControl room() {
        return MyRoomControl.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Creates the service and delivers one start command with flags 0 and start id 1, the way the
     * system would. The controller is returned so the caller can watch for stopSelf.
     */
    private ServiceController<NotificationJobService> fetchAlerts() {
        return Robolectric.buildService(NotificationJobService.class).create().startCommand(0, 1);
    }

    @Test
    public void theServiceFillsTheInboxAndTheBadge() throws Exception {
        signedIn();
        SliderActivity dashboard = Robolectric.buildActivity(SliderActivity.class).setup().get();
        ServiceController<NotificationJobService> service = fetchAlerts();
        waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        // The fake server supplies four alerts. The stored rows, the preference count, the badge
        // text and the notification title all agree on 4.
        assertEquals(4, room().getAll().size());
        assertEquals(4, pref.getIntdata("notification"));
        TextView badge = (TextView) dashboard.findViewById(R.id.notificationCountText);
        assertEquals("4", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        NotificationManager manager = (NotificationManager) dashboard.getSystemService(Context.NOTIFICATION_SERVICE);
        // "android.title" is the extras key that holds a notification's title.
        assertEquals("4 new alerts", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.title"));

        // Only alerts newer than the last stored one are fetched.
        ServiceController<NotificationJobService> again = fetchAlerts();
        waitUntil(() -> shadowOf(again.get()).isStoppedBySelf());
        // A second fetch stores nothing new, and the count stays at 4 rather than rising to 8.
        assertEquals(4, room().getAll().size());
        assertEquals(4, pref.getIntdata("notification"));
    }

    @Test
    public void stoppedNotificationsFetchNothing() {
        signedIn();
        // The "stop" flag is the one the settings switch sets. With it on, the service stops
        // itself without fetching.
        pref.storeBoolenData("stop", true);
        ServiceController<NotificationJobService> service = fetchAlerts();
        // No wait is needed here, because the stop happens during the start command itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(0, room().getAll().size());
    }

    @Test
    public void theInboxShowsEachKindOfAlertAndOpensAPicture() throws Exception {
        signedIn();
        ServiceController<NotificationJobService> service = fetchAlerts();
        waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        // An alert without a sender, listed last.
        room().saveNotification(new DBNotification());
        // Opening the inbox clears the unread count, as the next assertion shows.
        FragmentFeed inbox = Robolectric.buildActivity(FragmentFeed.class).setup().get();
        assertEquals(0, pref.getIntdata("notification"));
        RecyclerView list = (RecyclerView) inbox.findViewById(R.id.feed_recycle);
        // Newest first: the video, the GIF, the picture, then the text.
        View video = row(list, 0);
        assertEquals(View.VISIBLE, video.findViewById(R.id.feedVideo).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.gifImageView).getVisibility());
        View picture = row(list, 2);
        assertEquals(View.VISIBLE, picture.findViewById(R.id.feedImage).getVisibility());
        // The picture row also shows the directions button.
        assertEquals(View.VISIBLE, picture.findViewById(R.id.feed_get_dirction).getVisibility());
        View text = row(list, 3);
        // A text-only alert hides the whole media block feed_rel2.
        assertEquals(View.GONE, text.findViewById(R.id.feed_rel2).getVisibility());
        assertEquals("The bus is ten minutes late today.", ((TextView) text.findViewById(R.id.feed_textmsg)).getText().toString());
        // A recycled row shows nothing of the alert before it for the alert without a sender.
        RecyclerView.ViewHolder recycled = list.getAdapter().createViewHolder(list, 0);
        // Binding position 3 and then position 4 into one holder imitates recycling. Position 4 is
        // the alert without a sender, and it hides the row. Binding position 3 again must make the
        // row visible, so every bind has to set visibility afresh.
        list.getAdapter().bindViewHolder(recycled, 3);
        list.getAdapter().bindViewHolder(recycled, 4);
        assertEquals(View.GONE, recycled.itemView.getVisibility());
        list.getAdapter().bindViewHolder(recycled, 3);
        assertEquals(View.VISIBLE, recycled.itemView.getVisibility());

        // Tapping the picture opens FullFeedActivity, passing the image's relative path as
        // "imurl". That screen titles itself "Alert".
        picture.findViewById(R.id.feedImage).performClick();
        Intent full = next(inbox);
        assertEquals(FullFeedActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("media/alert.png", full.getStringExtra("imurl"));
        FullFeedActivity screen = Robolectric.buildActivity(FullFeedActivity.class, full).setup().get();
        assertEquals("Alert", ((TextView) screen.findViewById(R.id.tooltitle)).getText().toString());
    }

    /**
     * Builds a fresh holder of view type 0 and binds one position into it. This lets a row be
     * inspected without the RecyclerView laying out its children; every position here is checked
     * with type 0.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void clearAllEmptiesTheInbox() throws Exception {
        signedIn();
        ServiceController<NotificationJobService> service = fetchAlerts();
        waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        FragmentFeed inbox = Robolectric.buildActivity(FragmentFeed.class).setup().get();
        // Clearing asks for confirmation first. On this screen the negative button is the one that
        // empties the store.
        inbox.findViewById(R.id.deleteFeed).performClick();
        assertEquals("You want to clear inbox?", dialogMessage());
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, room().getAll().size());
        // After clearing, the list has no adapter at all rather than an empty one.
        assertNull(((RecyclerView) inbox.findViewById(R.id.feed_recycle)).getAdapter());
    }
}
