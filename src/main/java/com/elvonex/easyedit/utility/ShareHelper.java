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
            // API 19 and below can share a file URI directly; later versions need a content URI
            // with a read grant.
            if (Build.VERSION.SDK_INT <= 19) {
                shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("image/*");
                shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(filename));
            } else {
                shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                // Flag 1 grants the receiving app read permission on the content URI.
                shareIntent.addFlags(1);
                shareIntent.setType("image/*");
                // The FileProvider authority must equal the package name, as declared in the
                // manifest.
                shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, activity.getPackageName(), filename));
            }
            activity.startActivityForResult(shareIntent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Offers only the apps whose package name contains the given text.
    public static void shareImageToApps(Activity activity, File filename, String resovleInfo, int requestCode) {
        try {
            // Does nothing when the activity is null or finishing, avoiding a start on a dead
            // window.
            if (activity != null && !activity.isFinishing()) {
                Intent shareIntent2 = new Intent();
                shareIntent2.setAction("android.intent.action.SEND");
                shareIntent2.setType("image/*");
                List<LabeledIntent> intentList = new ArrayList();
                PackageManager packageManager = activity.getApplicationContext().getPackageManager();
                int i = 0;
                // Flag 65536 limits results to activities that handle the default category.
                for (ResolveInfo resInfo : packageManager.queryIntentActivities(shareIntent2, 65536)) {
                    String packageName = resInfo.activityInfo.packageName;
                    String className = resInfo.activityInfo.name;
                    // Skips this app itself so it is never offered as a share target.
                    if (!packageName.equalsIgnoreCase(activity.getPackageName())) {
                        int i2;
                        if (packageName.contains(resovleInfo)) {
                            Log.d("_TAG_", "performShareOn: " + packageName + " - " + className + " - " + resInfo.loadLabel(packageManager));
                            shareIntent2 = new Intent();
                            shareIntent2.setAction("android.intent.action.SEND");
                            shareIntent2.setType("image/*");
                            // Flag 524288 opens the target in a new document task; flag 1 grants
                            // the receiving app read permission on the content URI.
                            shareIntent2.addFlags(524288 | 1);
                            shareIntent2.setComponent(new ComponentName(packageName, className));
                            LabeledIntent labeledIntent = new LabeledIntent(shareIntent2, packageName, resInfo.loadLabel(packageManager), resInfo.icon);
                            labeledIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, activity.getPackageName(), filename));
                            labeledIntent.setType("image/*");
                            i2 = i + 1;
                            // Inserting at a running index keeps the order in which the package
                            // manager returned matches.
                            intentList.add(i, labeledIntent);
                            i = i2;
                        }
                    }
                }
                // The chooser wraps an empty intent, so only the initial intents appear; with no
                // matches the list is empty.
                shareIntent2 = Intent.createChooser(new Intent(), "Share with");
                shareIntent2.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) intentList.toArray(new Parcelable[0]));
                activity.startActivityForResult(shareIntent2, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
