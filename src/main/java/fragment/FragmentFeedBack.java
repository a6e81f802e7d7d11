/*
 * Collects a feedback message and an optional coupon, checks the email, and posts both with device
 * details over Retrofit. Coupons come from MyRoomControl: the coupon spinner shows asset names,
 * and selecting one takes the coupon code at the same index. The message is the chosen text from a
 * fixed list. Submit checks connectivity, the email pattern and a non-empty message before
 * sendFeedback shows a dialog that either reply closes.
 */
package fragment;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvero.smartparent.GlobalApp;
import com.dorvero.smartparent.R;

import java.util.ArrayList;
import java.util.List;

import pojoresponse.Pojoresponce;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import belsatix.MyRoomControl;
import belsatix.PojoCoupon;

import utils.ConnectionDetector;
import utils.MyPrafrance;
import utils.ToastClass;

public class FragmentFeedBack extends AppCompatActivity {
    private AppCompatEditText name, email;
    private AppCompatSpinner spinnerCopun, spinnerFeedback;
    private AppCompatButton submit;
    private ConnectionDetector internet;
    private MyPrafrance prafrance;
    private ProgressDialog dialog;
    static final Integer ACCOUNTS = 0x1;
    /**
     * couponName stays null until a coupon is selected, and null is what gets sent when there are
     * none.
     */
    private String couponName = null, feedmessage = null;
    private ConnectionDetector detector;
    /**
     * Parallel lists: listCoupon holds the code for the asset name at the same index in listBus.
     */
    private List<String> listCoupon = null;
    private ArrayList<String> listBus = null;
    private List<PojoCoupon> listData = null;
    private ImageView backimageView;
    private TextView tooltitle;
    MyRoomControl roomControl;

    /**
     * The spinner entries; the selected text itself is sent as the feedback message.
     */
    private String[] feedarray = {"I am happy with your services", "Easy and good way to track", "Unable to track", "Coupon is not working", "I don't have any CouponTable", "I have an another issue please call me"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        initView();
        backimageView = (ImageView) findViewById(R.id.toolback);
        tooltitle = (TextView) findViewById(R.id.tooltitle);
        tooltitle.setText("Feedback");
        backimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        prafrance = new MyPrafrance(this);

        detector = new ConnectionDetector(FragmentFeedBack.this);
        listCoupon = new ArrayList<>();
        roomControl = MyRoomControl.getInstance(FragmentFeedBack.this);
        listData = roomControl.getAllCoupon();
        listBus = new ArrayList<>();
        int count = listData.size();
        if (count > 0) {
            for (int j = 0; j < count; j++) {
                PojoCoupon pojoCoupon = listData.get(j);
                // Code and name are added in the same pass, which keeps both lists index-aligned.
                listCoupon.add(pojoCoupon.couponcode);
                listBus.add(pojoCoupon.assetName);
            }
        }
        listCoupon.add("0000");
        ArrayAdapter adapter = new ArrayAdapter(FragmentFeedBack.this, android.R.layout.simple_spinner_dropdown_item, feedarray);
        spinnerFeedback.setAdapter(adapter);
        // The coupon spinner gets entries only when at least one coupon is stored; otherwise it
        // stays empty.
        if ((listBus.size() > 0) && (listBus != null)) {
            ArrayAdapter adapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, listBus);
            spinnerCopun.setAdapter(adapter1);
        }

        spinnerCopun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {

                // Valid because position i in the shown asset names matches index i in listCoupon.
                couponName = listCoupon.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerFeedback.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                feedmessage = spinnerFeedback.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Prefilled from the name saved in preferences.
        name.setText(prafrance.getStringData("name"));


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                internet = new ConnectionDetector(FragmentFeedBack.this);
                if (internet.isConnectingToInternet()) {
                    String mail = email.getText().toString().trim();
                    if (mail.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                        // Also requires that a feedback message has been selected.
                        if ((!TextUtils.isEmpty(mail)) && !TextUtils.isEmpty(feedmessage)) {
                            sendFeedback(couponName, mail, feedmessage);
                        } else {
                            ToastClass.showToast(FragmentFeedBack.this, "Please check above fields are completed.");
                        }
                    } else {
                        ToastClass.showToast(FragmentFeedBack.this, "Invalid email address");
                    }

                } else {
                    ToastClass.showToast(FragmentFeedBack.this, "Please check your internet connection or try again later.");
                }
            }
        });
    }

    void initView() {
        name = (AppCompatEditText) findViewById(R.id.feedName);
        email = (AppCompatEditText) findViewById(R.id.feedEmail);
        submit = (AppCompatButton) findViewById(R.id.feedSumbit);
        spinnerCopun = (AppCompatSpinner) findViewById(R.id.feedSpinner);
        spinnerFeedback = (AppCompatSpinner) findViewById(R.id.feedmessages);
    }

    private void sendFeedback(String couponId, final String email, String feedmessage) {
        showdilog();
        getAppEnv();
        // Sends the coupon code, the stored phone number, the email, the message and the device
        // summary from getPhoneInfo.
        GlobalApp.getRestService().giveFeedBack(couponId, prafrance.getStringData("phone"), email, feedmessage,
                getPhoneInfo(), new Callback<Pojoresponce>() {
                    @Override
                    public void success(Pojoresponce pojoresponce, Response response) {
                        // A code other than 200 shows the server's own message instead of the
                        // thanks text.
                        if (pojoresponce.getCode() == 200) {
                            ToastClass.showToast(FragmentFeedBack.this, "Thanks for your feedback. We will connect with you very shortly.");
                        } else {
                            ToastClass.showToast(FragmentFeedBack.this, pojoresponce.getMessage());
                        }
                        if (null != dialog) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (null != dialog) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        ToastClass.showToast(FragmentFeedBack.this, "Connection error.Try again.");
                    }
                });
    }

    private GlobalApp getAppEnv() {
        return (GlobalApp) this.getApplication();
    }

    /**
     * Builds four lines, each starting with a newline: kernel version with the build's incremental
     * id, API level, device name, and model with product in brackets, such as "\n OS API Level:
     * 23".
     */
    public String getPhoneInfo() {
        String dprintInfo = "";
        String osVersion = System.getProperty("os.version");
        dprintInfo += "\n OS Version: " + osVersion + "(" + Build.VERSION.INCREMENTAL + ")";
        int apiLevel = android.os.Build.VERSION.SDK_INT;
        dprintInfo += "\n OS API Level: " + apiLevel;
        String device = android.os.Build.DEVICE;
        dprintInfo += "\n Device: " + device;
        String model = android.os.Build.MODEL;
        dprintInfo += "\n Model (and Product): " + model + " (" + android.os.Build.PRODUCT + ")";
        return dprintInfo;
    }

    private void showdilog(){
        // Not cancelable, so only a reply in sendFeedback closes it.
        dialog = new ProgressDialog(FragmentFeedBack.this, R.style.StyledDialog);
        dialog.setProgressStyle(android.R.style.Widget_SeekBar);
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.green_progress));
        dialog.setCancelable(false);
        dialog.show();
    }
}
