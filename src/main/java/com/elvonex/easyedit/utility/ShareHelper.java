/*
 * Shares an image file with other apps through ACTION_SEND. shareImage leaves the choice of target
 * to the system, while shareImageToApps builds its own chooser list from installed apps whose
 * package name matches. Both print and swallow any exception instead of passing it up.
 */
package com.elvonex.easyedit.utility;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

    public static void shareImage(Activity activity, File filename, int requestCode) {
        try {
            Intent shareIntent;
            // On KitKat and below a plain file URI is sent. Above it a FileProvider content URI is
            // sent, using the package name as authority; if no provider has that authority,
            // getUriForFile throws and the catch only prints the trace.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filename));
            } else {
                shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Grants the receiving app read permission on the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName(), filename));
            }
            // The result comes back to the activity's onActivityResult with requestCode.
            activity.startActivityForResult(shareIntent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Offers only the apps whose package name contains the given text.
    public static void shareImageToApps(Activity activity, File filename, String packageNamePart, int requestCode) {
        try {
            // A null or finishing activity shares nothing.
            if (activity != null && !activity.isFinishing()) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                List<LabeledIntent> intentList = new ArrayList<>();
                PackageManager packageManager = activity.getApplicationContext().getPackageManager();
                int i = 0;
                // Limits results to activities that handle the default category.
                for (ResolveInfo resInfo : packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    String packageName = resInfo.activityInfo.packageName;
                    String className = resInfo.activityInfo.name;
                    // The app's own activities are skipped. The own-package test ignores case, but
                    // matching packageNamePart with contains is case-sensitive.
                    if (!packageName.equalsIgnoreCase(activity.getPackageName())) {
                        if (packageName.contains(packageNamePart)) {
                            Log.d("_TAG_", "performShareOn: " + packageName + " - " + className + " - " + resInfo.loadLabel(packageManager));
                            shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            // Opens the target in a new document task and grants the receiving
                            // app read permission on the content URI.
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.setComponent(new ComponentName(packageName, className));
                            LabeledIntent labeledIntent = new LabeledIntent(shareIntent, packageName, resInfo.loadLabel(packageManager), resInfo.icon);
                            labeledIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName(), filename));
                            labeledIntent.setType("image/*");
                            // i always equals the list size here, so each intent is appended in
                            // query order.
                            intentList.add(i, labeledIntent);
                            i++;
                        }
                    }
                }
                // The chooser wraps an empty intent, so the apps offered are the ones in
                // intentList; with no matching app that list is empty.
                shareIntent = Intent.createChooser(new Intent(), "Share with");
                shareIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));
                activity.startActivityForResult(shareIntent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
