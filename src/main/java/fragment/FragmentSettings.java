/*
 * Runs a settings screen whose choices persist in MyPrafrance under string keys. The notification
 * and location-saving switches confirm through dialogs before storing a flag. A radio pair stores
 * CURRENT_TAB, which decides whether back navigation reopens SliderActivity or
 * DashboardMapCouponActivity. The FROM and TO rows open P.showPicker, and the chosen time comes
 * back through onDateSelected, which checks it against the other stored hour before saving
 * BLACK_MAP_STARTHOUR or BLACK_MAP_ENDHOUR. The pref instance must exist before initView runs,
 * because initView reads stored flags while binding views.
 */
package fragment;

import MYView.TView;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvero.smartparent.DashboardMapCouponActivity;
import com.dorvero.smartparent.R;
import com.dorvero.smartparent.SaveYourLocation;
import com.dorvero.smartparent.SliderActivity;
import com.dorvero.smartparent.UserProfile;


import belsatix.MyRoomControl;

import utils.DateFormate;
import utils.MyPrafrance;
import utils.OnMyDateSelected;
import utils.P;
import utils.RateApp;

public class FragmentSettings extends AppCompatActivity implements View.OnClickListener, OnMyDateSelected {
    /**
     * Set in onCreate only after initView returns, so nothing in initView may use it; later it
     * serves as the context for the time picker and the validation toasts.
     */
    private Activity activity;
    private ImageView backimageView;
    private TextView tooltitle;
    private MyPrafrance pref;
    private RelativeLayout rl1,rl2;
    private AppCompatTextView tvstarthr,tvendhr;
    private SwitchCompat notifivationSwitch;
    private SwitchCompat gpsDialogSwitch;
    private LinearLayout changePasswordAction;
    private LinearLayout rateusAction;
    private LinearLayout shareAction;

    private ImageView saveLocationIcon;
    private LinearLayout clicklayout;

    private RadioGroup radioGroup;
    private LinearLayout dashLayout;
    private AppCompatRadioButton dashradio1;
    private AppCompatRadioButton dashradio2;

    /**
     * Request flags passed to P.showPicker and matched again in onDateSelected to tell FROM picks
     * from TO picks; they only need to differ from each other.
     */
    private static final int STARTTIME = 33;
    private static final int SLEEPIME = 333;


    private TView fromtime, totime;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        // Created before initView because initView reads the "stop" and "startsavelocation" flags
        // to set the switches.
        pref = new MyPrafrance(this);
        initView();

        activity = this;
        backimageView = (ImageView) findViewById(R.id.toolback);
        tooltitle = (TextView) findViewById(R.id.tooltitle);
        tooltitle.setText("Settings");

        rl1= (RelativeLayout)findViewById(R.id.rl11);
        rl2= (RelativeLayout)findViewById(R.id.rl22);
        fromtime= (TView)findViewById(R.id.valuefrom);
        totime= (TView)findViewById(R.id.vto);



        // The dashboard choice is shown only when MyRoomControl returns at least one coupon; with
        // an empty list the radio pair stays hidden and CURRENT_TAB keeps its stored value.
        if (MyRoomControl.getInstance(this).getAllCoupon().size() >0){
            dashLayout.setVisibility(View.VISIBLE);
        }else {
            dashLayout.setVisibility(View.GONE);
        }



        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to its position in the group, so the stored value
                // follows layout order rather than view ids; any position other than 0 or 1 is
                // stored as 0.
                int index = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
                switch (index) {
                    case 0:
                        pref.storeInt("CURRENT_TAB",0);
                        break;
                    case 1:
                        pref.storeInt("CURRENT_TAB",1);
                        break;
                    default:
                        pref.storeInt("CURRENT_TAB",0);
                        break;
                }
            }
        });



        backimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab stored by the radio group picks the screen to restart; finishAffinity
                // clears this task's activities first, so the new screen becomes the root. A value
                // of 0 or any unknown value goes to SliderActivity.
                int selected_tab ;
                selected_tab = pref.getIntdata("CURRENT_TAB");
                switch (selected_tab) {
                    case 0:
                        finishAffinity();
                        Intent i=new Intent(FragmentSettings.this, SliderActivity.class);
                        startActivity(i);
                        finish();
                        break;
                    case 1:
                        finishAffinity();
                        Intent i1=new Intent(FragmentSettings.this, DashboardMapCouponActivity.class);
                        startActivity(i1);
                        finish();
                        break;
                    default:
                        finishAffinity();
                        Intent i2=new Intent(FragmentSettings.this, SliderActivity.class);
                        startActivity(i2);
                        finish();
                        break;
                }

            }
        });



        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // The picker reports back through onDateSelected on this activity, with STARTTIME
                // marking it as the FROM value.
                P.showPicker(activity, "FROM", STARTTIME, false,FragmentSettings.this);

            }
        });

        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                P.showPicker(activity, "TO", SLEEPIME, false,FragmentSettings.this);
            }
        });



        // "NA" is treated as "never set": on first use both hours are seeded with 19:00 and 23:00
        // before display, so later reads always find a stored time.
        if (pref.getStringData("BLACK_MAP_STARTHOUR").equalsIgnoreCase("NA")){

            pref.storeStringData("BLACK_MAP_STARTHOUR","19:00");
            pref.storeStringData("BLACK_MAP_ENDHOUR","23:00");

            fromtime.setText(DateFormate.format_Time(pref.getStringData("BLACK_MAP_STARTHOUR")));
            totime.setText(DateFormate.format_Time(pref.getStringData("BLACK_MAP_ENDHOUR")));


        }else {

            fromtime.setText(DateFormate.format_Time(pref.getStringData("BLACK_MAP_STARTHOUR")));
            totime.setText(DateFormate.format_Time(pref.getStringData("BLACK_MAP_ENDHOUR")));
        }


    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then does the same tab-based restart as the
        // toolbar back icon, so both exits land on the same screen.
        super.onBackPressed();
        int selected_tab;
        selected_tab = pref.getIntdata("CURRENT_TAB");
        switch (selected_tab) {
            case 0:
                finishAffinity();
                Intent i=new Intent(FragmentSettings.this, SliderActivity.class);
                startActivity(i);
                finish();
                break;
            case 1:
                finishAffinity();
                Intent i1=new Intent(FragmentSettings.this, DashboardMapCouponActivity.class);
                startActivity(i1);
                finish();
                break;
            default:
                finishAffinity();
                Intent i2=new Intent(FragmentSettings.this,SliderActivity.class);
                startActivity(i2);
                finish();
                break;
        }
    }

    /**
     * Binds the views and wires the switches; each switch gets its initial state before its
     * listener is attached, so restoring saved state does not open a dialog.
     */
    private void initView() {
        changePasswordAction = (LinearLayout) findViewById(R.id.fragSetProfile);
        rateusAction = (LinearLayout) findViewById(R.id.fragSetRateus);
        shareAction = (LinearLayout) findViewById(R.id.fragSetShare);
        notifivationSwitch = (SwitchCompat) findViewById(R.id.switchNotification);


        dashLayout=(LinearLayout)findViewById(R.id.dashlayout);
        radioGroup=(RadioGroup)findViewById(R.id.radiogroup);
        dashradio1=(AppCompatRadioButton)findViewById(R.id.radio_dashboard1);
        dashradio2=(AppCompatRadioButton)findViewById(R.id.radio_dashboard2);


        // "stop" true means notifications were turned off, so the switch shows the inverse of the
        // stored flag.
        if (pref.getBoolenData("stop")){
            notifivationSwitch.setChecked(false);

        }else {
            notifivationSwitch.setChecked(true);
        }
        saveLocationIcon=(ImageView) findViewById(R.id.rr);
        saveLocationIcon.setOnClickListener(this);

        clicklayout=(LinearLayout) findViewById(R.id.clicklayout);
        clicklayout.setOnClickListener(this);

        gpsDialogSwitch = (SwitchCompat) findViewById(R.id.switchEnableGps);
        if (pref.getBoolenData("startsavelocation")) {
            gpsDialogSwitch.setChecked(true);
        } else {
            gpsDialogSwitch.setChecked(false);
        }
        gpsDialogSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on does not store anything yet; the flag is written only when
                // the dialog's ALLOW is pressed. Turning it off stores false at once.
                if (isChecked) {
                    showAllowGPSDialog();

                } else {
                    pref.storeBoolenData("startsavelocation", false);


                }

            }
        });

        changePasswordAction.setOnClickListener(this);
        rateusAction.setOnClickListener(this);
        shareAction.setOnClickListener(this);
        notifivationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The reverse of the GPS switch: switching off waits for confirmation, while
                // switching on clears "stop" immediately.
                if (!isChecked) {
                    showUrlDialog();
                } else {
                    pref.storeBoolenData("stop",false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only these three rows and clicklayout have cases; any other view sent here, such as
        // saveLocationIcon, falls through with no action.
        switch (v.getId()) {
            case R.id.fragSetProfile:
                startActivity(new Intent(this, UserProfile.class));
                break;
            case R.id.fragSetRateus:
                new RateApp().showRateAlert(this);
                break;
            case R.id.fragSetShare:
                shareLink();
                break;

            case R.id.clicklayout:
                startActivity(new Intent(this, SaveYourLocation.class));

                break;
        }
    }

    /**
     * Shown after the switch is already off. CANCEL sets it back on, which fires the switch
     * listener with true and so stores "stop" as false; STOP NOTIFICATIONS stores true, and its
     * setChecked(false) finds the switch already off.
     */
    private void showUrlDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("By switching off notification you will not be able to get any alerts from school");
        builder.setPositiveButton("STOP NOTIFICATIONS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                pref.storeBoolenData("stop", true);
                notifivationSwitch.setChecked(false);
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                notifivationSwitch.setChecked(true);
                dialog.dismiss();
            }
        });
        builder.show();
    }



    /**
     * Shown after the switch is already on. CANCEL turns it off, which runs the listener's else
     * branch and stores false; ALLOW stores true.
     */
    private void showAllowGPSDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("This allows you to get distance of vehicle from the location you saved manually");
        builder.setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                pref.storeBoolenData("startsavelocation", true);
                gpsDialogSwitch.setChecked(true);
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gpsDialogSwitch.setChecked(false);
                dialog.dismiss();
            }
        });
        builder.show();
    }




    @Override
    public void onResume() {
        super.onResume();

        // Restores the radio choice from CURRENT_TAB each time the screen returns. Checking a
        // button fires the group listener when the check changes; for example, a stored value of 5
        // checks the first button and the listener then stores 0.
        int selected_tab;
        selected_tab = pref.getIntdata("CURRENT_TAB");

        switch (selected_tab) {
            case 0:
                dashradio1.setChecked(true);

                break;
            case 1:
                dashradio2.setChecked(true);
                break;
            default:
                dashradio1.setChecked(true);
                break;
        }


    }

    /**
     * Sends a plain-text app link through the system chooser; any exception while starting it is
     * caught and ignored, so the screen stays open with no message.
     */
    void shareLink() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "School Bus Tracker Application Download here \n" +
                    "https://play.google.com/store/apps/details?id=com.example.schoolbus");
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {

        }
    }

    /**
     * Called by the picker with the flag given to showPicker; any other flag is ignored. The
     * chosen time is shown and saved only when DateFormate.compareStartSleepTimes agrees with the
     * toast rule, otherwise the stored hour is left unchanged.
     */
    @Override
    public void onDateSelected(String selectedTime, int timeflag) {
        switch (timeflag) {
            case STARTTIME:
                Log.e(" MSG "," DATE SELECTED IS - "+selectedTime);

                // For a FROM pick, the comparison runs against the current TO hour and must return
                // false. For example, with TO at the seeded 23:00 the result decides whether the
                // new start is kept or the toast is shown.
                if (!DateFormate.compareStartSleepTimes(pref.getStringData("BLACK_MAP_ENDHOUR"), selectedTime)) {

                    fromtime.setText(DateFormate.format_Time(selectedTime));
                    pref.storeStringData("BLACK_MAP_STARTHOUR",selectedTime);
                } else {
                    Toast.makeText(activity,"FROM time must be less than TO time", Toast.LENGTH_SHORT).show();
                }
                break;
            case SLEEPIME:
                // For a TO pick, the current FROM hour goes first and the result must be true;
                // this is the reverse of the FROM check above.
                if (DateFormate.compareStartSleepTimes(pref.getStringData("BLACK_MAP_STARTHOUR"), selectedTime)) {
                    totime.setText(DateFormate.format_Time(selectedTime));
                    pref.storeStringData("BLACK_MAP_ENDHOUR",selectedTime);
                } else {
                    Toast.makeText(activity,"TO time must be greater than FROM time", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
}
