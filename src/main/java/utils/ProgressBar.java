/*
 * Each getInsatnce call builds its own dialog, and showProgress and hideProgress check isShowing
 * first, so repeated calls neither show it twice nor dismiss it twice.
 */
package utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The screen's "Please wait" dialog.
 */
public class ProgressBar {
    private final ProgressDialog dialog;

    private ProgressBar(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Please wait");
        // Not cancelable, so back or an outside touch leaves it open and only hideProgress closes
        // it.
        dialog.setCancelable(false);
    }

    public static ProgressBar getInsatnce(Activity activity) {
        return new ProgressBar(activity);
    }

    public void showProgress() {
        if (!dialog.isShowing())
            dialog.show();
    }

    public void hideProgress() {
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
