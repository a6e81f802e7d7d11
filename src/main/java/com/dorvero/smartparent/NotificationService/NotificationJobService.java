/*
 * A started service that does one fetch per start. It asks for the alerts newer than the newest
 * stored id and saves each one through MyRoomControl, and only then updates the count, the
 * notification and the broadcast. Every path ends in stopSelf with that start's own id.
 * START_NOT_STICKY means the system does not restart a fetch that was killed.
 */
package com.dorvero.smartparent.NotificationService;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dorvero.smartparent.GlobalApp;
import com.dorvero.smartparent.R;

import java.util.List;

import belsatix.DBNotification;
import belsatix.MyRoomControl;
import fragment.FragmentFeed;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import utils.MyPrafrance;

/**
 * Fetches the school's alerts that came after the newest one stored, stores them for the inbox,
 * counts them in "notification", posts a notification that opens the inbox and tells the
 * dashboards through the "alertmessage" broadcast. Does nothing while "stop" is set (Settings'
 * notification switch).
 */
public class NotificationJobService extends Service {
    private static final String CHANNEL = "alerts";

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final MyPrafrance pref = new MyPrafrance(this);
        // The flag is checked on each start, so turning the switch back on takes effect at the
        // next start with no other state to reset.
        if (pref.getBoolenData("stop")) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final MyRoomControl control = MyRoomControl.getInstance(this);
        // getMsgId() supplies the newest stored id, so only later alerts come back; an empty reply
        // means there is nothing new.
        GlobalApp.getRestService().getNotifications(pref.getStringData("phone"), control.getMsgId(), new Callback<List<DBNotification>>() {
            @Override
            public void success(List<DBNotification> alerts, Response response) {
                if (alerts != null && !alerts.isEmpty()) {
                    // Alerts are saved before anything else, so a dashboard woken by the broadcast
                    // finds the rows already stored.
                    for (DBNotification alert : alerts)
                        control.saveNotification(alert);
                    // The new alerts are added to the unread count rather than replacing it: 3
                    // unread plus 2 new gives 5.
                    pref.storeInt("notification", pref.getIntdata("notification") + alerts.size());
                    notifyUser(alerts);
                    sendBroadcast(new Intent("alertmessage"));
                }
                // stopSelf(startId) stops the service only if no later start has arrived, so an
                // overlapping fetch is not cut off.
                stopSelf(startId);
            }

            @Override
            public void failure(RetrofitError error) {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private void notifyUser(List<DBNotification> alerts) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26 on; creating the same id again leaves the existing channel in
        // place.
        if (Build.VERSION.SDK_INT >= 26)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "School alerts", NotificationManager.IMPORTANCE_DEFAULT));
        // Replies come oldest first, so the last item is the newest one, and its text is shown.
        DBNotification last = alerts.get(alerts.size() - 1);
        // FLAG_IMMUTABLE exists from API 23 on, hence the version check; FLAG_UPDATE_CURRENT
        // refreshes an existing matching PendingIntent instead of making a new one.
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, FragmentFeed.class),
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        // The fixed id 1 makes each batch replace the previous notification instead of piling up.
        manager.notify(1, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(alerts.size() == 1 ? "New alert" : alerts.size() + " new alerts")
                .setContentText(last.getTextmsg())
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
