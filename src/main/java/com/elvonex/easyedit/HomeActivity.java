/*
 * Runs the app's start screen: the user picks a photo from the gallery or takes one with the
 * camera, crops it with uCrop, and the cropped file's URI goes to MainActivity as the "image_path"
 * extra. Gallery and camera both check the storage permission first. If it is missing,
 * pendingAction remembers which one was asked for, and the permission callbacks replay it once it
 * is granted. Results return through onActivityResult under request codes 4097 (gallery), 4098
 * (camera) and uCrop's own code. Purchase flags read from PurchasePreferences decide whether
 * billing starts and ads load, and a settings panel lists menu actions that end in onMenuAction.
 */
package com.elvonex.easyedit;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.elvonex.easyedit.adapter.MenuAdapter;
import com.elvonex.easyedit.utility.AppUtils;
import com.elvonex.easyedit.utility.PurchasePreferences;
import com.elvonex.easyedit.utility.RateDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.k;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own click listener, as the menu listener for the settings list and as the
 * EasyPermissions callback target, so all three kinds of events land on methods of this one
 * instance.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener,  MenuAdapter.MenuListener,  EasyPermissions.PermissionCallbacks
{
    private FrameLayout titleLayout;
    private TextView titleText, photoText,  cameraText, settingText;

    private LinearLayout galleryLayout, cameraLayout, settingLayout;
    private RelativeLayout settingsPanel;

    private ImageView settingCloseButton;
    private TextView settingTitleText;
    private RecyclerView settingsRecycler;
    private RateDialog rateDialog;

    private NativeAd nativeAd;
    private k popupAd;
    private View nativeAdView;
    /**
     * Remembers which of the two storage-gated actions to resume after a permission request; NONE
     * means nothing is waiting, and both grant callbacks reset it to NONE after acting.
     */
    private enum PendingAction {NONE, CAMERA, GALLERY}
    private PendingAction pendingAction = PendingAction.NONE;

    /**
     * Set by openCamera just before the camera is launched and read back when result 4098 arrives;
     * the camera app writes the photo to this file rather than returning it in the result intent.
     */
    private File capturedFile = null;
    /**
     * Cached copies of the "sku_remove_ads" and "sku_stickers" preference flags; ads load only
     * while both are false, and the purchase and restore callbacks rewrite the remove-ads flag.
     */
    private boolean removeAdsPurchased = false, stickersPurchased = false;
    /**
     * Stays null unless onCreate calls initBilling, so every later use in onMenuAction checks for
     * null first.
     */
    private BillingClient billingClient = null;

    @Override
    protected void onCreate( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The views must be bound before setupViews styles them and wires their listeners,
        // otherwise those fields would still be null there.
        initRateDialog();
        bindViews();
        setupViews();

        // Either stored purchase skips billing entirely, and loadAds is only reached from
        // initBilling, so no ads are loaded for a user who owns either item.
        removeAdsPurchased = PurchasePreferences.getBoolean2(getApplicationContext(), "sku_remove_ads");
        stickersPurchased = PurchasePreferences.getBoolean2(getApplicationContext(), "sku_stickers");

        if (!removeAdsPurchased && !stickersPurchased) {
            initBilling();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Each ad object is only created inside loadAds, so either may still be null here when
        // billing never started or ads were skipped.
        if (nativeAd != null)
            nativeAd.k();

        if (popupAd != null)
            popupAd.b();

        super.onDestroy();
    }

    private void initRateDialog()
    {
        // Created once so the RATE menu action shows the same dialog instance every time.
        rateDialog = new RateDialog(HomeActivity.this, R.style.AlertTheme);
    }

    private void bindViews()
    {
        titleLayout = (FrameLayout)findViewById(R.id.layoutTitle);
        titleText = (TextView)findViewById(R.id.textViewTitle);
        photoText = (TextView)findViewById(R.id.textViewPhoto);
        cameraText = (TextView)findViewById(R.id.textViewCamera);
        settingText = (TextView) findViewById(R.id.textViewSetting);

        galleryLayout = (LinearLayout)findViewById(R.id.layoutGallery);
        cameraLayout = (LinearLayout)findViewById(R.id.layoutCamera);
        settingLayout = (LinearLayout)findViewById(R.id.layoutSetting);
        settingsPanel = (RelativeLayout) findViewById(R.id.layoutSettings);

        settingCloseButton = (ImageView)findViewById(R.id.imageViewSettingClose);
        settingTitleText = (TextView)findViewById(R.id.textViewSettingTitle);
        settingsRecycler = (RecyclerView)findViewById(R.id.recyclerViewSettings);
    }

    private void setupViews()
    {
        titleText.setTypeface(AppUtils.getTypeface(getApplicationContext()));
        photoText.setTypeface(AppUtils.getTypeface(getApplicationContext()));
        cameraText.setTypeface(AppUtils.getTypeface(getApplicationContext()));
        settingText.setTypeface(AppUtils.getTypeface(getApplicationContext()));

        galleryLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);

        settingTitleText.setTypeface(AppUtils.getTypeface(getApplicationContext()));

        // The panel starts GONE; showSettings makes it visible and hideSettings leaves it
        // INVISIBLE, and onBackPressed treats anything but VISIBLE as closed.
        settingsPanel.setVisibility(View.GONE);
        settingCloseButton.setOnClickListener(this);

        // The adapter reports taps back through onMenuAction because this activity is set as its
        // listener.
        MenuAdapter adapter = new MenuAdapter(getApplicationContext());
        adapter.setListener(this);
        settingsRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        settingsRecycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches on view id; the four ids are the three home tiles and the panel's close
        // button registered in setupViews, and any other id is ignored.
        int id = v.getId();
        if (id == R.id.layoutGallery) {
            openGallery();
        }
        else if (id == R.id.layoutCamera) {
            openCamera();
        }
        else if (id == R.id.imageViewSettingClose) {
            hideSettings();
        }
        else if (id == R.id.layoutSetting) {
            showSettings();
        }
    }

    private void openGallery()
    {
        // Without the permission the gallery is not opened: the action is parked in pendingAction,
        // and request code 4100 ties the answer back to this flow.
        if (needsStoragePermission()) {
            pendingAction = PendingAction.GALLERY;
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_permission), 4100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
        else {
            // ACTION_GET_CONTENT with the openable category and an image MIME type asks any picker
            // for one image, and the chosen URI comes back under request code 4097.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), 4097);
        }
    }

    private void openCamera()
    {
        if (needsStoragePermission()) {
            pendingAction = PendingAction.CAMERA;
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_permission), 4100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
        else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The whole capture is skipped when no installed app can handle the capture intent.
            if (intent.resolveActivity(this.getPackageManager()) != null) {
                // The prefix is the lower-cased app name, an underscore, a 15-character stamp from
                // the pattern yyyyMMdd_HHmmss and a trailing underscore. createTempFile adds its
                // own unique digits before ".png", so two captures in the same second still get
                // different files.
                String ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
                String name = getString(R.string.app_name).toLowerCase() + "_" + ts + "_";
                File storageDir = AppUtils.getCameraDirectory(getApplicationContext());

                // mkdirs also creates missing parent folders. Its result is not checked, so a
                // failure shows up as an exception from createTempFile, which is caught below.
                if (!storageDir.exists())
                    storageDir.mkdirs();

                try {
                    capturedFile = File.createTempFile(name, ".png", storageDir);
                    Uri capturedUri = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? FileProvider.getUriForFile(getApplicationContext(), getPackageName(), capturedFile) : Uri.fromFile(capturedFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedUri);
                    startActivityForResult(intent, 4098);
                }
                catch ( Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied( int requestCode, List<String> perms) {
        // The app settings screen is offered only when the user has chosen not to be asked again,
        // since a normal request would no longer show a dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
            new AppSettingsDialog.Builder(this).build().show();
    }

    @Override
    public void onPermissionsGranted( int requestCode, List<String> perms)
    {
        // Reacts only to the storage request this activity makes under code 4100. Calling
        // openGallery or openCamera again now passes the permission check and goes straight to the
        // intent.
        if (requestCode == 4100 && perms.get(0).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            switch (pendingAction)
            {
                case GALLERY:
                    openGallery();
                    break;

                case CAMERA:
                    openCamera();
                    break;

                default:
                    break;
            }
            pendingAction = PendingAction.NONE;
        }
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        // grantResults.length is checked first because the array can be empty when the request is
        // cancelled, and reading index 0 would then throw.
        if (requestCode == 4100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            switch (pendingAction)
            {
                case CAMERA:
                    openCamera();
                    break;

                case GALLERY:
                    openGallery();
                    break;

                default:
                    break;
            }
            pendingAction = PendingAction.NONE;
        }
    }

    /**
     * Returns true while the write-storage permission is missing; both the gallery and the camera
     * flow depend on it.
     */
    private boolean needsStoragePermission() {
        return !EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // Activity Results
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, capture or crop returns a code other than RESULT_OK and is quietly
        // ignored by this block.
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == 4097) {
                // Some pickers return no data URI; the user then gets a toast instead of the crop
                // screen.
                if (data != null && data.getData() != null) {
                    startCrop(data.getData());
                }
                else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            }
            else if (requestCode == 4098) {
                try {
                    // The camera app wrote the photo to capturedFile, so the returned intent is
                    // not used; a null field shows the toast instead.
                    if (capturedFile != null)
                        startCrop(Uri.fromFile(capturedFile));
                    else
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
                catch ( Exception e) {
                    e.printStackTrace();
                }
            }
            else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        }

        // Checked outside the RESULT_OK block because uCrop reports failures with its own
        // RESULT_ERROR code, not with RESULT_OK.
        if (resultCode == UCrop.RESULT_ERROR) {
            showCropError(data);
        }
    }

    private void startCrop( Uri uri)
    {
        // The output name is the app name as written (not lower-cased), an underscore, the same
        // 15-character stamp and ".png", so two crops finished in the same second would share a
        // name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageName = getString(R.string.app_name) + "_" + timeStamp + ".png";

        // The directory string and the file name are joined with no separator, so the value from
        // getCropDirectory has to end with one for the file to land inside that folder. The result
        // is scaled down, keeping its aspect, until neither side exceeds 1500 pixels, so a 3000 by
        // 2000 crop returns as 1500 by 1000.
        UCrop.of(uri, Uri.fromFile(new File(AppUtils.getCropDirectory(getApplicationContext()) + imageName)))
                .withMaxResultSize(1500, 1500)
                .withOptions(getCropOptions()).start(this);
    }

    private UCrop.Options getCropOptions()
    {
        UCrop.Options options = new UCrop.Options();

        options.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        options.setToolbarWidgetColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        options.setLogoColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        options.setActiveWidgetColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

        // PNG matches the .png names chosen in startCrop; PNG is lossless, so the quality value of
        // 100 does not change the output.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(false);
        // Free-style cropping is off, so the crop box keeps the aspect ratios offered by uCrop's
        // bottom controls, which stay visible.
        options.setFreeStyleCropEnabled(false);

        return options;
    }

    private void handleCropResult(Intent result)
    {
        // A null intent leaves nothing to read, and the method then does nothing at all, not even
        // a toast.
        if (result != null) {
            // get the cropped image uri
            Uri resultUri = UCrop.getOutput(result);

            // width & height
            int width = result.getIntExtra("uCropImageWidth", -1);
            // The -1 defaults appear in the log when uCrop sent no size.
            int height = result.getIntExtra("uCropImageHeight", -1);

            Log.d("_TAG_", "onActivityResult:w " + width);
            Log.d("_TAG_", "onActivityResult:h "+ height);

            if (resultUri != null) {
                // start image editing activity
                Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                // MainActivity receives the URI as a string and has to parse it back; the
                // "image_path" key is the only link between the two screens.
                intent.putExtra("image_path", resultUri.toString());
                startActivity(intent);

                // popupAd's d() is called only for users who own neither purchase, only once
                // popupAd exists and only when its c() returns true, and always after MainActivity
                // has been started.
                if (!removeAdsPurchased && !stickersPurchased && popupAd != null) {
                    if (popupAd.c())
                        popupAd.d();
                }
            }
            else {
                Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showCropError( Intent result) {
        Throwable cropError = UCrop.getError(result);
        // uCrop's own error message is shown for longer when there is one; otherwise a generic
        // string is shown briefly.
        Toast toast = (cropError != null) ? Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG) : Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT);
        toast.show();
    }

    // Ads & In-App

    private void loadAds()
    {
        // Both ad objects are created here and nowhere else, and this method is reached only from
        // initBilling, so onDestroy's null checks cover the case where it never ran.
        nativeAd = new NativeAd(getApplicationContext(), getResources().getString(R.string.fb_native_ads));
        nativeAd.setAdListener(new NativeAdListener()
        {
            @Override
            public void a( Ad ad) {}

            @Override
            public void b( Ad ad)
            {
                try {
                    // When callback b runs, the ad is rendered at 300 height in the app's colours
                    // and added inside titleLayout, whose background turns white and whose title
                    // text is hidden; onRestoreResult undoes these three changes.
                    NativeAdViewAttributes config = new NativeAdViewAttributes().a(getResources().getColor(R.color.colorPrimary)).b(getResources().getColor(R.color.colorPrimary)).c(getResources().getColor(R.color.colorWhite)).d(getResources().getColor(R.color.colorAccent));
                    NativeAdView.Type adSize = NativeAdView.Type.HEIGHT_300;
                    nativeAdView = NativeAdView.render(HomeActivity.this, nativeAd, adSize, config);
                    titleLayout.addView(nativeAdView);
                    titleLayout.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    titleText.setVisibility(View.GONE);
                } catch ( Exception e) {
                    // A failure while rendering leaves the title area as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void c( Ad ad) {}

            @Override
            public void onError( Ad ad,  AdError error) {

            }

            @Override
            public void d( Ad ad) {}
        });
        nativeAd.j();

        popupAd = new k(this,getResources().getString(R.string.fb_pop_ads));
        popupAd.a();
        // Its callback a calls popupAd.a() again, the same call made right after construction, and
        // checks the field for null first.
        popupAd.a(new com.facebook.ads.b_2() {
            @Override
            public void a( Ad ad) {
                if (popupAd != null) {
                    popupAd.a();
                }
            }

            @Override
            public void onError( Ad ad,  AdError error) {

            }

            @Override
            public void b( Ad ad) {

            }
        });
    }

    private void initBilling()
    {
        // Purchase updates from any billing flow arrive through this listener and are handled by
        // onRemoveAdsPurchaseResult.
        billingClient = BillingClient.newBuilder(this)
                .setListener((responseCode,purchases) -> onRemoveAdsPurchaseResult(responseCode, purchases)).a();

        billingClient.startConnection(new BillingClientStateListener()
        {
            @Override
            public void a() {}

            @Override
            public void onBillingSetupFinished(int responseCode)
            {
                // A response code of 0 is the only case acted on: the purchase history is queried,
                // and the remove-ads flag is read again from preferences before deciding whether
                // to load ads.
                if (responseCode == 0)
                {
                    queryInAppPurchases();

                    removeAdsPurchased = PurchasePreferences.getBoolean2(getApplicationContext(), "sku_remove_ads");
                    if (!removeAdsPurchased) {
                        loadAds();
                    }
                }
            }
        });

        // Runs right after startConnection returns, before setup has finished, so when
        // billingClient.a() is still false here, ads load at once without waiting for the setup
        // callback.
        if (!billingClient.a() && !removeAdsPurchased && !stickersPurchased)
            loadAds();
    }

    private void queryInAppPurchases() {
        // The "inapp" purchase history feeds onPurchasesQueried, which records the owned items and
        // then asks for prices.
        billingClient.queryPurchaseHistoryAsync("inapp",(responseCode, purchases) -> onPurchasesQueried(responseCode, purchases));
    }

    private void queryProductDetails( String pendingSkuId) {
        SkuDetailsParams.Builder params = SkuDetailsParams.c();
        List<String> skuList = new ArrayList<>();

        // The pending id goes first and both known ids are always added after it, so the price
        // lookup covers both products whatever the pending id is.
        skuList.add(pendingSkuId);

        skuList.add("sku_remove_ads");
        skuList.add("sku_stickers");

        params.setSkusList(skuList).setType("inapp");
        billingClient.querySkuDetailsAsync(params.a(), (responseCode, skuDetailsList) -> onSkuDetailsResult(responseCode, skuDetailsList));
    }

    private void onPurchasesQueried( int responseCode,  List<Purchase> purchases)
    {
        List<String> ownedSkuIds = new ArrayList<>();
        String pendingSkuId = "";

        // Every purchase in the history is saved as true under the key taken from its a(), the
        // same kind of key that onCreate reads for "sku_remove_ads" and "sku_stickers".
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                ownedSkuIds.add(purchase.a());
                PurchasePreferences.saveBoolean(getApplicationContext(), purchase.a(), true);
            }
        }

        // Picks the first id from getSkuList that is not in the history. Owning only
        // "sku_remove_ads" gives "sku_stickers", owning neither gives "sku_remove_ads", and owning
        // both leaves pendingSkuId at its starting value.
        for (String skuId : getSkuList()) {
            if (!ownedSkuIds.contains(skuId)) {
                pendingSkuId = skuId;
                break;
            }
        }

        queryProductDetails(pendingSkuId);
    }

    private void onSkuDetailsResult( int responseCode,  List<SkuDetails> skuDetails)
    {
        if (responseCode == 0 && skuDetails != null) {
            String priceKey;

            // Each returned product is matched on its id, and its price is saved under a fixed
            // key, "remove_ads_price" or "all_sticker_price". Any other id is skipped by continue,
            // which also guarantees priceKey is assigned whenever it is saved.
            for (SkuDetails details : skuDetails) {
                String id = details.a();
                String price = details.b();

                if (id.equals("sku_remove_ads"))
                    priceKey = "remove_ads_price";

                else if (id.equals("sku_stickers"))
                    priceKey = "all_sticker_price";

                else
                    continue;

                PurchasePreferences.saveString(getApplicationContext(), priceKey, price);
            }
        }
    }

    private void onRemoveAdsPurchaseResult( int responseCode,  List<Purchase> purchases)
    {
        // Only the first purchase in the update is examined. The flag becomes true only when that
        // entry matches "sku_remove_ads", and the result is stored under whatever key that entry's
        // a() returns.
        if (purchases != null)
        {
            if (purchases.size() > 0) {
                removeAdsPurchased = purchases.get(0).a().equals("sku_remove_ads");
                PurchasePreferences.saveBoolean(getApplicationContext(), purchases.get(0).a(), removeAdsPurchased);
            }
        }
    }

    private void onRestoreResult( int responseCode, List<Purchase> purchases)
    {
        if (purchases != null && purchases.size() > 0)
        {
            // Each entry overwrites the same flag and the same "sku_remove_ads" preference, so the
            // outcome follows the last purchase in the list.
            for ( Purchase purchase : purchases) {
                removeAdsPurchased = purchase.a().equals("sku_remove_ads");
                PurchasePreferences.saveBoolean(getApplicationContext(), "sku_remove_ads", removeAdsPurchased);
            }
        }

        // On a restore, any rendered native ad is taken out of titleLayout and the title's primary
        // background and text come back, reversing what the ad callback did.
        if (removeAdsPurchased) {
            if (nativeAdView != null) {
                titleLayout.removeView(nativeAdView);
                titleLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                titleText.setVisibility(View.VISIBLE);
            }

            Snackbar.make(settingsPanel, "Purchase Restored successfully.", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * The order here decides which missing product onPurchasesQueried picks first.
     */
    private String[] getSkuList() {
        return new String[] {"sku_remove_ads","sku_stickers"};
    }

    /**
     * Static so it can serve as the About dialog's button handler without holding the activity.
     */
    private static void dismissDialog( DialogInterface dialog, int id)
    {
        dialog.dismiss();
    }

    // Settings

    public void openPublisherPage( String publisher)
    {
        // The market scheme opens the store app's publisher search; when no app handles it, the
        // same search opens over http instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + publisher)));
        }
        catch ( ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + publisher)));
        }
    }

    @Override
    public void onMenuAction( AppUtils.MenuAction action)
    {
        switch (action)
        {
            case REMOVE_ADS:
                // The purchase flow starts only when billing was started and billingClient.a() is
                // true; otherwise the tap does nothing. The result arrives later through the
                // listener set in initBilling.
                if (!removeAdsPurchased) {
                    if (billingClient != null && billingClient.a()) {
                        BillingFlowParams flowParams = BillingFlowParams.h().b("inapp").a("sku_remove_ads").a();
                        billingClient.launchBillingFlow(HomeActivity.this, flowParams);
                        Snackbar.make(settingsPanel, "You are Purchase Unlocked Pro....", Snackbar.LENGTH_LONG).show();
                    }
                }
                else {
                    Snackbar.make(settingsPanel, "You already Purchase Unlocked Pro.", Snackbar.LENGTH_SHORT).show();
                }
                break;

            case RESTORE:
                // Restore queries the purchase history and hands it to onRestoreResult; like the
                // purchase action, it does nothing when billing is null or a() is false.
                if (!removeAdsPurchased) {
                    if (billingClient != null && billingClient.a()) {
                        billingClient.queryPurchaseHistoryAsync("inapp", (responseCode, purchases) -> onRestoreResult(responseCode, purchases));
                    }
                }
                else {
                    Snackbar.make(settingsPanel, "You already Purchase Unlocked Pro", Snackbar.LENGTH_SHORT).show();
                }
                break;

            case ABOUT_US:
                // Kept as the shown version when the package lookup fails.
                String versionName = "1.0";
                try {
                    versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                }
                catch ( PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                String aboutAppText = "Thank you for downloading <br/><b>" + getString(R.string.app_name) + "</b>." +
                        "<br>We hope you are enjoying it so far to creating awesome picture.<br><br>" +
                        "<b>Version</b>: " + versionName;

                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                // Html.fromHtml turns the br and b tags in the text into line breaks and bold
                // text.
                dialog.setMessage(Html.fromHtml(aboutAppText)).setPositiveButton("DISMISS", (dialog1, which) -> dismissDialog(dialog1, which)).show();
                break;

            case RATE:
                rateDialog.showDialog(this);
                break;

            case FACEBOOK:
                try {
                    // getPackageInfo throws when the Facebook app is not installed, and the catch
                    // then opens the page in a browser; the same catch also covers a failure to
                    // start the app.
                    getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + "1000000000000000"));
                    startActivity(fbIntent);
                }
                catch ( Exception e)
                {
                    e.printStackTrace();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/samplestudio")));
                }
                break;

            case INSTAGRAM:
                Uri uri = Uri.parse("http://instagram.com/_u/" + "samplestudio");
                Intent insta = new Intent(Intent.ACTION_VIEW, uri);
                // Restricting the intent to the Instagram app makes startActivity throw
                // ActivityNotFoundException when that app is missing, which falls back to the
                // plain web profile.
                insta.setPackage("com.instagram.android");

                try {
                    startActivity(insta);
                }
                catch ( ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + "samplestudio")));
                }
                break;

            case MORE_APPS:
                openPublisherPage("exampledeveloper");
                break;

            case SHARE:
                // The message carries the app name and a store link built from this package name,
                // and is offered through a chooser.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String shareMessage = "\nLet me recommend you \"" + getString(R.string.app_name) + "\" application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "Recommend via..."));
                }
                catch ( Exception e) {
                    e.printStackTrace();
                }
                break;

            case SUGGESTION:
                Intent intent1 = new Intent(HomeActivity.this, FeedbackActivity.class);
                startActivity(intent1);
                break;
        }
    }


    private void showSettings()
    {
        // bringToFront raises the panel above the home tiles and any ad in the same parent before
        // it fades in.
        settingsPanel.bringToFront();
        settingsPanel.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn).duration(260).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).playOn(settingsPanel);
        // Posting defers the list animation until after the panel is visible and laid out, so the
        // items animate where the user can see them.
        new Handler().post(() -> runLayoutAnimation());
    }

    private void runLayoutAnimation()
    {
        int resId = R.anim.layout_animation_fall_down;
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getApplicationContext(), resId);
        settingsRecycler.setLayoutAnimation(controller);
        // Refreshing the adapter makes the RecyclerView lay its items out again, which lets the
        // scheduled fall-down animation replay every time the panel opens.
        settingsRecycler.getAdapter().notifyDataSetChanged();
        settingsRecycler.scheduleLayoutAnimation();
    }

    private void hideSettings()
    {
        // The panel is made visible before the slide-out so the animation can be seen, and it only
        // becomes INVISIBLE when the animation ends; until then onBackPressed still sees it as
        // VISIBLE.
        settingsPanel.bringToFront();
        settingsPanel.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideOutDown).duration(220).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd( Animator animation) {
                super.onAnimationEnd(animation);
                settingsPanel.setVisibility(View.INVISIBLE);
            }
        }).playOn(settingsPanel);
    }

    @Override
    public void onBackPressed()
    {
        // Back closes an open settings panel first; only when the panel is not VISIBLE does the
        // activity handle back normally.
        if (settingsPanel.getVisibility() == View.VISIBLE)
            hideSettings();
        else
            super.onBackPressed();
    }
}
