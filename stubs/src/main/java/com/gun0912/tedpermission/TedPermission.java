// Stand-in for TedPermission (not served here): asks Android for the permissions through a
// headless framework fragment and tells the listener the answer.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {
    private final Activity activity;
    private PermissionListener listener;
    private String[] permissions = new String[0];

    private TedPermission(Activity activity) {
        this.activity = activity;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public static TedPermission with(Activity activity) {
        return new TedPermission(activity);
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    /** Android shows its own dialog here; the message is not shown. */
    public TedPermission setDeniedMessage(String message) {
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * With no permissions set, this stub reports them granted, and with no listener it fails with
     * a NullPointerException; TedPermission itself throws IllegalArgumentException in both cases.
     */
    public void check() {
        if (isGranted(activity, permissions) || Build.VERSION.SDK_INT < 23) {
            listener.onPermissionGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        activity.getFragmentManager().beginTransaction().add(fragment, "tedpermission").commitAllowingStateLoss();
    }

    void answer(String[] asked, int[] results) {
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED)
                denied.add(asked[i]);
        }
        if (denied.isEmpty())
            listener.onPermissionGranted();
        else
            listener.onPermissionDenied(denied);
    }

    public static class RequestFragment extends Fragment {
        TedPermission owner;

        @Override
        public void onStart() {
            super.onStart();
            if (owner != null)
                requestPermissions(owner.permissions, 7);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (owner != null)
                owner.answer(permissions, grantResults);
            owner = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
