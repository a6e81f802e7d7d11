/*
 * Shows stored notifications from MyRoomControl as a list and lets the user delete them all after
 * confirming. The list is read once in onCreate; when it is empty, the RecyclerView gets no
 * adapter, the empty-state layout shows and the delete button is hidden. On every resume all of
 * this app's system notifications are cancelled and the stored "notification" count is reset to 0.
 */
package fragment;

import adapter.FeedAdapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvero.smartparent.R;

import java.util.List;

import belsatix.DBNotification;
import belsatix.MyRoomControl;

import utils.MyPrafrance;

public class FragmentFeed extends AppCompatActivity implements View.OnClickListener {
    private MyPrafrance preference;
    private FeedAdapter feedAdapter;
    private FloatingActionButton fab_deleteall;
    private LinearLayout empty_state;
    private RecyclerView recyclerView;
    private ImageView backimageView;
    private TextView tooltitle;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_feed);
        // Read only here, so alerts stored while the screen stays open show up only after it is
        // reopened.
        List<DBNotification> list = getFeeds(this);
        int count = list.size();
        init(list);
        // Must be set before onResume, whose hideNotification writes through it; onCreate always
        // runs first.
        preference = new MyPrafrance(this);
        empty_state = (LinearLayout) findViewById(R.id.empty_state);
        if (count > 0) {
            empty_state.setVisibility(View.GONE);
        } else {
            empty_state.setVisibility(View.VISIBLE);
            // fab_deleteall is assigned in init, so init must run before this branch.
            fab_deleteall.setVisibility(View.GONE);
        }
    }

    /**
     * init also gives the delete button its own listener that calls showDialog, so either path
     * opens the same confirmation.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.deleteFeed) {
            showDialog();
        }
    }

    private void init(List<DBNotification> list) {
        fab_deleteall = (FloatingActionButton) findViewById(R.id.deleteFeed);
        recyclerView = (RecyclerView) findViewById(R.id.feed_recycle);
        backimageView = (ImageView) findViewById(R.id.toolback);
        tooltitle = (TextView) findViewById(R.id.tooltitle);
        tooltitle.setText("Alerts");
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // With no stored alerts the list is left without an adapter, and onCreate shows the empty
        // state instead.
        if (list.size() != 0) {
            feedAdapter = new FeedAdapter(this, list);
            recyclerView.setAdapter(feedAdapter);
        }
        fab_deleteall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        backimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Deletes every stored notification, then drops the adapter so the list no longer shows the
     * removed rows.
     */
    private void removeAllNotifications() {
        MyRoomControl control = MyRoomControl.getInstance(this);
        control.deleteAllNotifi();
        recyclerView.setAdapter(null);
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FragmentFeed.this, R.style.MyAlertDialogStyle);
        builder.setMessage("You want to clear inbox?");
        // Deleting is bound to the negative button, labelled CLEAR; the neutral CANCEL button only
        // closes the dialog.
        builder.setNegativeButton("CLEAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                removeAllNotifications();
                dialogInterface.dismiss();
            }
        });
        builder.setNeutralButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNotification();
    }

    void hideNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, not only the ones listed here.
        manager.cancelAll();
        // Resets the stored notification count once the user has seen the alerts.
        preference.storeInt("notification", 0);
    }

    private List<DBNotification> getFeeds(Context context) {
        MyRoomControl control = MyRoomControl.getInstance(context);
        return control.getAll();
    }
}
