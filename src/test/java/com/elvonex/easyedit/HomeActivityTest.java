/*
 * Drives the launcher activity under Robolectric on a 360x640 dp screen and checks what the home
 * screen does. It covers the home screen's font and ad-free title bar, whether startup billing
 * writes the remove-ads flag, the gallery and camera paths that lead to a crop and then to the
 * editor, and each settings-panel row. Each test builds the activity through launch(), runs posted
 * main-looper work with idle(), and searches visible view trees with shows(). Within one test,
 * state carries from one launch to the next through the purchase preferences, the handlers
 * registered in the shadow package manager and the "BillingClient" log.
 */
package com.elvonex.easyedit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.elvonex.easyedit.utility.AppUtils;
import com.elvonex.easyedit.utility.ApplicationClass;
import com.elvonex.easyedit.utility.PurchasePreferences;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeActivityTest {

    /**
     * The only permission the gallery path asks for; the tests grant it or pass it back in
     * permission results.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Reads the launch intent the manifest declares for this package, loads that component's class
     * by name and runs it through setup() (create, start, resume, visible), so the test checks
     * which activity is the launcher instead of naming it; asSubclass throws ClassCastException if
     * that class is not an Activity.
     */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Advances the paused main looper's clock by one second and runs everything that falls due in
     * that window, so posted runnables and short delays complete; work scheduled further out stays
     * queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Depth-first search that is true only when a TextView with exactly this text is reached
     * through a chain of VISIBLE views; an INVISIBLE or GONE parent hides its whole subtree,
     * because the check returns false before descending.
     */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE)
            return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /**
     * Registers a fake activity, named packageName + ".Main", as a handler for this intent in the
     * shadow package manager, so code that resolves or queries the intent finds an app for it;
     * e.g. "com.example.camera" yields "com.example.camera.Main".
     */
    static void addHandler(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * Collects the message of each entry logged under the tag "BillingClient", in log order; the
     * remove-ads test reads each entry as one launched purchase flow, such as "launchBillingFlow
     * sku_remove_ads".
     */
    private static List<String> billingFlows() {
        List<String> flows = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingClient"))
            flows.add(item.msg);
        return flows;
    }

    /** Opens the settings panel and returns the row with the given title. */
    private static View menuRow(Activity home, String title) {
        // Clicking the settings button opens the panel, and idle() lets the list lay out so the
        // RecyclerView has attached children to search.
        home.findViewById(R.id.layoutSetting).performClick();
        idle();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerViewSettings);
        // Only the rows currently attached are searched, so a row that is not laid out ends in the
        // AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++)
            if (shows(list.getChildAt(i), title))
                return list.getChildAt(i);
        throw new AssertionError("no menu row " + title);
    }

    /** Lets a shown Snackbar time out: one queued behind it is held only weakly, and a GC would drop it. */
    @After
    public void settleSnackbars() {
        // Four seconds of looper time; removeAdsLaunchesUnpaidFlowUnlessBought also calls this
        // mid-test, so its first Snackbar is gone before the second launch shows another one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void launcherOpensHomeInAppFontWithoutAds() throws Exception {
        Activity home = launch();
        // The manifest's launcher must be HomeActivity itself, not a splash or other entry screen.
        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(home.getApplication() instanceof ApplicationClass);
        assertTrue(ImageLoader.getInstance().isInited());
        int[] ids = {R.id.textViewTitle, R.id.textViewPhoto, R.id.textViewCamera, R.id.textViewSetting};
        // assertSame needs AppUtils.getTypeface to hand out one shared instance: if it built a new
        // Typeface on each call, every label would fail even though it uses the same font file.
        for (int id : ids)
            assertSame(AppUtils.getTypeface(home), ((TextView) home.findViewById(id)).getTypeface());
        // The gallery label's text is checked literally, so a changed string resource breaks this
        // test.
        assertEquals("Photo", ((TextView) home.findViewById(R.id.textViewPhoto)).getText().toString());
        // the ad stand-in fills no ad, so the title stays alone in its layout
        assertEquals(View.VISIBLE, home.findViewById(R.id.textViewTitle).getVisibility());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.layoutTitle)).getChildCount());
    }

    @Test
    public void startupBillingRunsOnlyWhileNothingIsBought() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A remove-ads purchase is recorded with the billing client, but the stickers flag is
        // already true; after launch the remove-ads flag is still false, which shows the startup
        // purchase query is skipped once anything is marked as bought.
        BillingClient.recordPurchase(app, "sku_remove_ads");
        PurchasePreferences.saveBoolean(app, "sku_stickers", true);
        launch();
        assertFalse(PurchasePreferences.getBoolean2(app, "sku_remove_ads"));

        // With the stickers flag cleared, the next launch queries billing and copies the recorded
        // remove-ads purchase into the preferences.
        PurchasePreferences.saveBoolean(app, "sku_stickers", false);
        launch();
        assertTrue(PurchasePreferences.getBoolean2(app, "sku_remove_ads"));
    }

    @Test
    public void photoAsksForStorageThenPicksAndCrops() throws Exception {
        Activity home = launch();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.layoutGallery).performClick();
        // Without the permission, the gallery click only requests STORAGE, with request code 4100,
        // and starts no picker yet.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(4100, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        // Taking this entry off the queue means the next getNextStartedActivityForResult call
        // returns the image picker rather than the prompt.
        shadow.getNextStartedActivity(); // the platform's permission prompt

        // Robolectric does not answer the request by itself, so the test grants the permission in
        // the shadow and then delivers the grant by hand with the same code, 4100.
        shadowOf(home.getApplication()).grantPermissions(STORAGE);
        home.onRequestPermissionsResult(4100, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(4097, picker.requestCode);
        Intent content = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());

        ((HomeActivity) home).onActivityResult(4097, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picked")));
        // A successful pick (code 4097 with a data Uri) starts UCropActivity with
        // UCrop.REQUEST_CROP; the output goes inside the crop directory, the toolbar takes
        // colorPrimary, and the compression format is PNG.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        assertTrue(output.getPath().startsWith(AppUtils.getCropDirectory(home)));
        assertEquals(ContextCompat.getColor(home, R.color.colorPrimary), crop.intent.getIntExtra(UCrop.Options.EXTRA_TOOL_BAR_COLOR, 0));
        assertEquals("PNG", crop.intent.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME));

        ((HomeActivity) home).onActivityResult(4097, Activity.RESULT_OK, null);
        // An OK result with null data carries no Uri, so the activity shows this toast instead of
        // starting a crop.
        assertEquals(home.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraShootsIntoCameraFolderThenCrops() throws Exception {
        // The permission is granted before launch, so the camera click goes straight to the
        // capture intent and no permission request sits in the queue.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        addHandler(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.example.camera");
        Activity home = launch();
        home.findViewById(R.id.layoutCamera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(4098, shot.requestCode);
        // The click creates exactly one file in the camera directory before starting the capture
        // with code 4098; the check expects that directory to start empty.
        File[] files = AppUtils.getCameraDirectory(home).listFiles();
        assertEquals(1, files.length);
        Uri target = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", target.getScheme());
        assertEquals(home.getPackageName(), target.getAuthority());
        assertTrue(target.getPath().endsWith(files[0].getName()));

        ((HomeActivity) home).onActivityResult(4098, Activity.RESULT_OK, null);
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(Uri.fromFile(files[0]), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    @Test
    public void cropResultOpensEditorOrShowsError() throws Exception {
        Activity home = launch();
        // Only the Uri is passed on to the editor, so the file does not need to exist for this
        // test.
        Uri output = Uri.fromFile(new File(AppUtils.getCropDirectory(home) + "cropped.png"));
        ((HomeActivity) home).onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // An OK crop result opens MainActivity with the output Uri as a string in the "image_path"
        // extra, which is the format MainActivityTest.open also uses.
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(output.toString(), editor.getStringExtra("image_path"));

        ((HomeActivity) home).onActivityResult(UCrop.REQUEST_CROP, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("crop failed")));
        // On UCrop.RESULT_ERROR, the toast shows the message of the Throwable stored under
        // UCrop.EXTRA_ERROR.
        assertEquals("crop failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsPanelListsMenuAndHidesOnCloseAndBack() throws Exception {
        Activity home = launch();
        View panel = home.findViewById(R.id.layoutSettings);
        // The panel starts GONE and becomes VISIBLE only when it is opened.
        assertEquals(View.GONE, panel.getVisibility());
        menuRow(home, "About Us");
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerViewSettings);
        // Nine rows in this order; positions 0, 3 and 7 are section headers with no click listener
        // and no imageView, and every other row has both.
        String[] titles = {"Purchase", "Remove Ads Forever", "Restore Purchase", "HELP", "Write Us", "Rate us", "Recommend to Friends", "DEVELOPER", "About Us"};
        // All nine rows must be attached at once on this 640 dp tall screen, or the count and the
        // position checks would fail.
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            boolean header = i == 0 || i == 3 || i == 7;
            assertTrue(shows(list.getChildAt(i), titles[i]));
            assertEquals(!header, list.getChildAt(i).hasOnClickListeners());
            assertEquals(!header, list.getChildAt(i).findViewById(R.id.imageView) != null);
        }

        home.findViewById(R.id.imageViewSettingClose).performClick();
        idle();
        // Closing leaves the panel INVISIBLE, not GONE as it was before the first open.
        assertEquals(View.INVISIBLE, panel.getVisibility());
        menuRow(home, "About Us");
        // With the panel open, the first back press only hides it and the activity stays; the
        // second press finishes the activity.
        home.onBackPressed();
        idle();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void removeAdsLaunchesUnpaidFlowUnlessBought() throws Exception {
        Activity home = launch();
        menuRow(home, "Remove Ads Forever").performClick();
        idle();
        // With nothing bought, the row logs exactly one billing flow for sku_remove_ads; the flag
        // stays false because the flow does not complete a purchase here.
        assertEquals(List.of("launchBillingFlow sku_remove_ads"), billingFlows());
        assertFalse(PurchasePreferences.getBoolean2(home, "sku_remove_ads"));
        assertTrue(shows(home.getWindow().getDecorView(), "You are Purchase Unlocked Pro...."));

        settleSnackbars();
        // The flag is set directly and a fresh activity is launched, so the row sees an existing
        // purchase.
        PurchasePreferences.saveBoolean(home, "sku_remove_ads", true);
        Activity bought = launch();
        menuRow(bought, "Remove Ads Forever").performClick();
        idle();
        // The log count is still 1 because the log is kept across both launches: the second click
        // started no new flow and only showed the already-bought message.
        assertEquals(1, billingFlows().size());
        assertTrue(shows(bought.getWindow().getDecorView(), "You already Purchase Unlocked Pro."));
    }

    @Test
    public void restoreSavesOnlyARecordedPurchase() throws Exception {
        Activity home = launch();
        // With no recorded purchase, Restore saves nothing and shows no success message.
        menuRow(home, "Restore Purchase").performClick();
        idle();
        assertFalse(PurchasePreferences.getBoolean2(home, "sku_remove_ads"));
        assertFalse(shows(home.getWindow().getDecorView(), "Purchase Restored successfully."));

        BillingClient.recordPurchase(home, "sku_remove_ads");
        // The same row, opened again on the same activity after a purchase is recorded, now sets
        // the flag and shows the success message.
        menuRow(home, "Restore Purchase").performClick();
        idle();
        assertTrue(PurchasePreferences.getBoolean2(home, "sku_remove_ads"));
        assertTrue(shows(home.getWindow().getDecorView(), "Purchase Restored successfully."));
    }

    @Test
    public void writeUsRateRecommendAndAbout() throws Exception {
        Activity home = launch();
        ShadowActivity shadow = shadowOf(home);
        menuRow(home, "Write Us").performClick();
        // "Write Us" starts FeedbackActivity directly.
        assertEquals(FeedbackActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // With activity checking on, startActivity throws when nothing resolves the intent, so the
        // Uri the rate dialog opens depends on which handlers are registered.
        shadowOf(home.getApplication()).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + home.getPackageName());
        addHandler(new Intent(Intent.ACTION_VIEW, web), "com.example.browser");
        menuRow(home, "Rate us").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // With only a web handler registered, the positive button opens the web details page for
        // this package.
        assertEquals(web, shadow.getNextStartedActivity().getData());
        Uri market = Uri.parse("market://details?id=" + home.getPackageName());
        addHandler(new Intent(Intent.ACTION_VIEW, market), "com.example.store");
        menuRow(home, "Rate us").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Once the market Uri also has a handler, the same button opens it instead, so the dialog
        // prefers the market Uri and falls back to the web page.
        assertEquals(market, shadow.getNextStartedActivity().getData());
        menuRow(home, "Rate us").performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((AlertDialog) rate).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button closes the dialog and starts nothing.
        assertFalse(rate.isShowing());
        assertEquals(null, shadow.getNextStartedActivity());

        // Checking is turned off again, so the share chooser below can start without a registered
        // handler.
        shadowOf(home.getApplication()).checkActivities(false);
        menuRow(home, "Recommend to Friends").performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must quote the app name and include a details link for the package id.
        assertTrue(text.contains("\"Easy Edit\"") && text.contains("details?id=com.elvonex.easyedit"));

        menuRow(home, "About Us").performClick();
        // The About dialog shows its text in the standard message view, which must contain the app
        // name and the version line.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("Easy Edit"));
        assertTrue(message.getText().toString().contains("Version: 1.0"));
    }
}
