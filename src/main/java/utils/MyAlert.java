/*
 * Shows a message in a dialog whose single OK button only closes it; nothing is called back.
 */
package utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class MyAlert {

    public static void showAlertDialod(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
