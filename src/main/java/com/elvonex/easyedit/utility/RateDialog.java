/*
 * Builds a rate prompt once with a title, a message and a LATER button, and adds the RATE button
 * each time it is shown. RATE opens the app's store listing in the store app, or as a web page
 * when no app takes the market link.
 */
package com.elvonex.easyedit.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.elvonex.easyedit.R;

/**
 * Asks the user to rate the app; the rate button opens the app's store page.
 */
public class RateDialog {

    private AlertDialog.Builder builder;

    public RateDialog(Activity activity, int theme) {
        builder = new AlertDialog.Builder(activity, theme)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage("Enjoying the app? Please take a moment to rate it.")
                .setNegativeButton("LATER", (dialog, which) -> dialog.dismiss());
    }

    public void showDialog(Activity activity) {
        builder.setPositiveButton("RATE", (dialog, which) -> openStorePage(activity)).show();
    }

    private void openStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        // The market scheme needs an app to handle it. Without one, ActivityNotFoundException is
        // caught and the web address for the same package is opened instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
