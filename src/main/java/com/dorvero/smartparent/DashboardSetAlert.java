/*
 * Shows a form for setting a location alert on one vehicle and sends it to the server. onCreate
 * reads the device id, coordinates and bus number from the launching intent. The OK button
 * combines the checked weekdays from getDays() with the chosen start and stop times. Once those
 * pass validation, setAlertToServer posts them together with the stored phone number. The screen
 * closes on cancel and after any server reply, success or failure.
 */
package com.dorvero.smartparent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pojoresponse.Pojoresponce;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.DateFormate;
import utils.MyPrafrance;
import utils.ToastClass;

public class DashboardSetAlert extends Activity {
    /**
     * Filled once in onCreate from the intent and read later by setAlertToServer. lat and lng hold
     * the coordinates as decimal strings.
     */
    String lat, lng, deviceid;

    @BindView(R.id.busno)
    AppCompatTextView busno;

    @BindView(R.id.veh_lin)
    LinearLayout vehLin;

    @BindView(R.id.start_lin)
    LinearLayout startLin;

    @BindView(R.id.stop_lin)
    LinearLayout stopLin;

    @BindView(R.id.daymon)
    AppCompatCheckBox daymon;
    @BindView(R.id.daytues)
    AppCompatCheckBox daytues;
    @BindView(R.id.daywed)
    AppCompatCheckBox daywed;
    @BindView(R.id.daythur)
    AppCompatCheckBox daythur;
    @BindView(R.id.dayfri)
    AppCompatCheckBox dayfri;
    @BindView(R.id.daysat)
    AppCompatCheckBox daysat;

    @BindView(R.id.start_text)
    AppCompatTextView startText;
    @BindView(R.id.stop_text)
    AppCompatTextView stopText;

    private Activity activity;
    private MyPrafrance session;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dash_setalert);

        activity = this;
        session = MyPrafrance.getInstance(activity);

        ButterKnife.bind(this);

        Intent i = getIntent();
        deviceid = i.getStringExtra("DEVICEID");

        // A missing extra falls back to 0.0, which String.valueOf turns into "0.0", so the alert
        // is sent with those coordinates rather than failing. Example: a LAT extra of 28.61
        // becomes "28.61".
        double lati = i.getDoubleExtra("LAT", 0.0);
        double lngi = i.getDoubleExtra("LNG", 0.0);

         lat = String.valueOf(lati);
        lng = String.valueOf(lngi);

        String busNo = i.getStringExtra("BUSNO");
        busno.setText(busNo);

    }


    @OnClick({R.id.ok, R.id.cancel, R.id.start_text, R.id.stop_text})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ok:
                String days = getDays();

                String start = startText.getText().toString();
                String stop = stopText.getText().toString();

                // The literal "00:00:00" counts as no time chosen. If start or stop still has that
                // text, the request is blocked with a prompt.
                if (!start.equals("00:00:00") && !stop.equals("00:00:00")) {

                    // Both times go through DateFormate.gettimeformat before the comparison and
                    // the request, so the server gets the converted strings, not the displayed
                    // text.
                    String start_text = DateFormate.gettimeformat(startText.getText().toString());
                    String stop_text = DateFormate.gettimeformat(stopText.getText().toString());

                    // Only a pair that compareDate accepts is sent. Any other pair keeps the form
                    // open with a message, so the user can change the times.
                    if (DateFormate.compareDate(start_text, stop_text)) {
                        setAlertToServer(days, start_text, stop_text);
                    } else {
                        ToastClass.showToast(activity, "Start time should be less than End time");
                    }
                } else {
                    Toast.makeText(activity, "Select time first.", Toast.LENGTH_SHORT).show();
                }


                break;


            case R.id.cancel:
                finish();
                break;


            case R.id.start_text:

                // The time dialog is handed the same text view whose contents the OK branch later
                // reads.
                DateFormate.showTimeDialog(startText, DashboardSetAlert.this);
                break;
            case R.id.stop_text:
                DateFormate.showTimeDialog(stopText, DashboardSetAlert.this);
                break;

        }
    }

    private void setAlertToServer(String days, String start_text, String stop_text) {
        // The two trailing arguments, "false" and "", are the same fixed values for every alert
        // created from this screen.
        GlobalApp.getRestService().setLocationAlert(session.getStringData("phone"), deviceid, lat, lng,start_text, stop_text, days,"false", "", new Callback<Pojoresponce>() {
            @Override
            public void success(Pojoresponce pojoresponce, Response response) {
                // Reaching success means the HTTP call completed, but only a body code of 200
                // counts as created. Any other code shows a generic error.
                if (pojoresponce.getCode() == 200) {
                    Toast.makeText(activity, "Alert is Successfully created ", Toast.LENGTH_SHORT).show();
                } else {
                    ToastClass.showToast(activity, "Internal error.Try again.");
                }
                // finish() runs in both branches here and also in failure below, so the screen
                // closes after a single attempt whatever the outcome.
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                ToastClass.showToast(activity, "Please check your internet connection or try again later.");
                finish();

            }
        });
    }

    /***
     * Builds the day codes of the checked days.
     * @return the codes of the checked days, in week order
     */
    public String getDays() {
        // Example: Monday, Wednesday and Friday checked gives "MWF". Thursday is "H", distinct
        // from Tuesday's "T", and there is no Sunday box. With nothing checked the result is "",
        // and the OK branch still sends it.
        StringBuffer stringBuffer = new StringBuffer();
        if (daymon.isChecked()) {
            stringBuffer.append("M");
        }
        if (daytues.isChecked()) {
            stringBuffer.append("T");
        }
        if (daywed.isChecked()) {
            stringBuffer.append("W");
        }
        if (daythur.isChecked()) {
            stringBuffer.append("H");
        }
        if (dayfri.isChecked()) {
            stringBuffer.append("F");
        }
        if (daysat.isChecked()) {
            stringBuffer.append("S");
        }
        return String.valueOf(stringBuffer);
    }

}
