/*
 * The entry screen. It stores the app values, then goes straight to a dashboard when a phone
 * number is stored, and otherwise shows the form. The form only checks that both fields are
 * filled, stores them and moves on; no server call is made here.
 */
package com.dorvero.smartparent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import utils.MyPrafrance;
import utils.ToastClass;

/**
 * The start. Asks for the mobile number and password once; the server checks the password when
 * the bus is tracked. Then opens the dashboard chosen in Settings.
 */
public class LoginActivity extends AppCompatActivity {
    private MyPrafrance pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the check, so values cleared with a session are restored before any
        // screen reads them.
        GlobalApp.storeAppValues(this);
        pref = new MyPrafrance(this);
        // The code treats "NA" as nothing stored, so a saved phone means an earlier login and the
        // form is skipped.
        if (!pref.getStringData("phone").equals("NA")) {
            openDashboard();
            // Returning here, before setContentView, means the form is never inflated.
            return;
        }
        setContentView(R.layout.activity_login);
        final EditText phone = (EditText) findViewById(R.id.loginPhone);
        final EditText password = (EditText) findViewById(R.id.loginPassword);
        findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the number is trimmed; the password is kept exactly as typed.
                String mobile = phone.getText().toString().trim();
                String secret = password.getText().toString();
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(secret)) {
                    ToastClass.showToast(LoginActivity.this, "Please enter your mobile number and password");
                    return;
                }
                pref.storeStringData("phone", mobile);
                pref.storeStringData("password", secret);
                openDashboard();
            }
        });
    }

    private void openDashboard() {
        // A CURRENT_TAB of 1 opens the map-and-coupon dashboard, and any other value opens the
        // slider. finish() removes this screen from the back stack.
        startActivity(new Intent(this, pref.getIntdata("CURRENT_TAB") == 1 ? DashboardMapCouponActivity.class : SliderActivity.class));
        finish();
    }
}
