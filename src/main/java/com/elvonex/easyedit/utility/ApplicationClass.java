/*
 * Starts process-wide services when the app launches and holds state shared by every screen.
 * onCreate sets up the image loader through initImageLoader and the downloader, then builds two
 * display option sets kept in static fields and read back through the instance getters.
 * galleryItems is one list shared through the Application object: addGalleryItem appends to it and
 * getGalleryItems returns the list itself, not a copy.
 */
package com.elvonex.easyedit.utility;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.elvonex.easyedit.R;
import com.elvonex.easyedit.model.MediaItem;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;

public class ApplicationClass extends Application {


    /**
     * Static and null until onCreate has built them.
     */
    private static DisplayImageOptions displayOptions;
    private static DisplayImageOptions roundedOptions;
    private ArrayList<MediaItem> galleryItems = new ArrayList<>();

    /**
     * Must run before any load through ImageLoader.getInstance(), which refuses work until init is
     * called. Three threads take tasks in arrival order, only one decoded size per image stays in
     * memory, and the disk cache has no size cap.
     */
    public static void initImageLoader(Context context) {
        File cacheDir = new ContextWrapper(context).getDir("universal_gallery", Context.MODE_PRIVATE);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory().tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.FIFO)
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache())
                .memoryCacheSizePercentage(50)
                .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
                .imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(context))
                .imageDecoder(new com.nostra13.universalimageloader.core.decode.BaseImageDecoder(true))
                .build();
        ImageLoader.getInstance().init(config);
    }

    public DisplayImageOptions getRoundedOptions() {
        return roundedOptions;
    }

    public void addGalleryItem(MediaItem galleryItem) {
        this.galleryItems.add(galleryItem);
    }

    public DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }


    public ArrayList<MediaItem> getGalleryItems() {
        return this.galleryItems;
    }

    public void onCreate() {
        super.onCreate();
        a.a.a.a.c.a(this, new com.crashlytics.android.a_2());
        com.facebook.ads.h.a("YOUR_FACEBOOK_ID");
        // Download connections give up after 15000 ms (15 s) waiting to connect or to read.
        FileDownloader.setupOnApplicationOnCreate(this).connectionCreator(new com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Creator(new com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Configuration().connectTimeout(15000).readTimeout(15000))).commit();
        initImageLoader(getApplicationContext());
        // One gray drawable serves as the placeholder in both option sets.
        ColorDrawable colorDrawable = new ColorDrawable(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.colorGrayDark));
        // Views are cleared before each load, and images are downsampled by powers of two. RGB_565
        // keeps two bytes per pixel instead of four, with no alpha.
        displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .showImageOnLoading(colorDrawable)
                .showImageOnFail(colorDrawable)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
        // Corners are drawn with a 300-pixel radius, and images keep their decoded size. EXIF
        // orientation is applied, and an empty URI also shows the placeholder.
        roundedOptions = new DisplayImageOptions.Builder()
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(300))
                .showImageOnLoading(colorDrawable)
                .showImageForEmptyUri(colorDrawable)
                .showImageOnFail(colorDrawable)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

}
