/*
 * Shows a two-button rating dialog. RATE NOW sets the rateapp flag and opens the store page, while
 * LATER only closes the dialog and leaves the flag unset.
 */
package utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Asks the user to rate the app. Once rated, "rateapp" is stored and the dashboard stops asking.
 */
public class RateApp {

    public void showRateAlert(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Rate us")
                .setMessage("If you enjoy the app, please take a moment to rate it.")
                .setPositiveButton("RATE NOW", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is written before the store is opened, so it stays set even if
                        // neither launch below succeeds.
                        new MyPrafrance(context).storeBoolenData("rateapp", true);
                        // The market: link needs an installed store app; when that startActivity
                        // throws, the same package id is opened as a web page instead.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        } catch (Exception e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        }
                    }
                })
                .setNegativeButton("LATER", null)
                .show();
    }
}
