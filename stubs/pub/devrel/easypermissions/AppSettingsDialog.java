/* Stand-in for EasyPermissions (only an AndroidX build is served): a small replacement over the platform permission calls. */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/** Sends the user to the app's system settings to grant a permission denied for good. */
public class AppSettingsDialog {
    private final Activity activity;

    private AppSettingsDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shows the dialog. */
    public void show() {
        // Starts settings without a result; EasyPermissions reports the return through
        // onActivityResult.
        new AlertDialog.Builder(activity).setTitle("Permissions required")
                .setMessage("This app may not work correctly without the requested permissions. Open the app settings to grant them.")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity);
        }
    }
}
