package com.elvonex.easyedit.utility;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.elvonex.easyedit.R;
import com.elvonex.easyedit.model.MediaItem;
import com.liulishuo.filedownloader.r;

import java.io.File;
import java.util.ArrayList;

public class ApplicationClass extends Application {


    private static c_2 displayOptions;
    private static c_2 roundedOptions;
    /**
     * Items persist for the process lifetime; nothing here ever removes them.
     */
    private ArrayList<MediaItem> galleryItems = new ArrayList();

    public static void initImageLoader(Context context) {
        // Disk cache lives in a private app directory, so it is removed with the app's data.
        File cacheDir = new ContextWrapper(context).getDir("universal_gallery", 0);
        e_2 config = new e_2.a_2(context)
                .b(3)
                .a(3)
                .a().a(com.a.a.b.a.g.FIFO)
                .a(new com.a.a.a.b.a.c())
                .c(50)
                .a(new com.a.a.a.a.a.b_2(cacheDir))
                .a(new com.a.a.b.d.a_2(context))
                .a(new com.a.a.b.b.a_2(true))
                .b();
        // The loader singleton is configured once here; later loads use this config.
        d_2.a().a(config);
    }

    public c_2 getRoundedOptions() {
        return roundedOptions;
    }

    public void addGalleryItem(MediaItem galleryItem) {
        this.galleryItems.add(galleryItem);
    }

    public c_2 getDisplayOptions() {
        return displayOptions;
    }


    public ArrayList<MediaItem> getGalleryItems() {
        return this.galleryItems;
    }

    public void onCreate() {
        // Initialisation order matters: the image loader must be configured before any display
        // options are used by screens.
        super.onCreate();
        a.a.a.a.c.a(this, new com.crashlytics.android.a_2());
        com.facebook.ads.h.a("YOUR_FACEBOOK_ID");
        // Connect and read timeouts are both 15000 ms, that is 15 seconds.
        r.a(this).a(new com.liulishuo.filedownloader.a.c.b_2(new com.liulishuo.filedownloader.a.c.a_2().b(15000).a(15000))).a();
        initImageLoader(getApplicationContext());
        // One gray drawable serves as the placeholder for loading, empty and failed images.
        ColorDrawable colorDrawable = new ColorDrawable(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.colorGrayDark));
        // Both option sets are static, so every instance shares the last values built here.
        this.displayOptions = new c_2.a_2()
                .a(true)
                .a(colorDrawable)
                .c(colorDrawable)
                .a(Bitmap.Config.RGB_565)
                .b(true)
                .c(true)
                .a(com.a.a.b.a.d.IN_SAMPLE_POWER_OF_2)
                .a();
        this.roundedOptions = new c_2.a_2()
                .a(new com.a.a.b.c.b_2(300))
                .a(colorDrawable)
                .b(colorDrawable)
                .c(colorDrawable)
                .a(com.a.a.b.a.d.NONE)
                .b(true)
                .c(true)
                .d(true)
                .a(Bitmap.Config.RGB_565)
                .a();
    }

}
