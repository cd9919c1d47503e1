/*
 * Static helpers and constants shared across the app: the action enums that menus and editor tools
 * switch on, and the colour and font lists for the option adapters. It also converts dp to pixels
 * and gives the camera, saved and crop folders under the app's external files directory.
 */
package com.elvonex.easyedit.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import java.io.File;

public class AppUtils {

    public enum MenuAction {PURCHASE, REMOVE_ADS, RESTORE, HELP, SUGGESTION, RATE, SHARE, DEVELOPER, ABOUT_US, FACEBOOK, INSTAGRAM, MORE_APPS}

    public enum EditAction {TAB_TEXT, TAB_STICKER, TAB_FILTER, TAB_OVERLAY, T_ADD, T_FONT, T_ALIGNMENT, T_COLOR, T_STROKE, T_LATTER_SPACING, ST_ADD, ST_COLOR}

    public enum SubTabType {TEXT, STICKER}

    // Index 0 stands for "no colour" and is shown as the transparent swatch.
    private static final String[] COLORS = {"#00000000", "#ffffff", "#000000", "#f44336", "#e91e63", "#9c27b0",
            "#3f51b5", "#2196f3", "#00bcd4", "#4caf50", "#cddc39", "#ffeb3b", "#ff9800", "#795548", "#9e9e9e"};

    // Files in assets/fonts.
    private static final String[] FONTS = {"DejaVuSans.ttf", "DejaVuSerif.ttf", "DejaVuSansMono.ttf"};

    public static Typeface getTypeface(Context context) {
        return TypefaceLoader.getAssetTypeface(context, "app_font/AppFont.otf");
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Rounds dp times the display density: 64 dp at density 2.0 gives 128 px, and 8 dp at 1.5
     * gives 12.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns the array itself, not a copy, so a change made by one caller is seen by all.
     */
    public static String[] getColors() {
        return COLORS;
    }

    public static String[] getFonts() {
        return FONTS;
    }

    /**
     * Unlike the save and crop folders, this folder is not created here.
     */
    public static File getCameraDirectory(Context context) {
        return new File(context.getExternalFilesDir(null), "camera");
    }

    /**
     * mkdirs runs on every call and its result is not checked; an existing folder is left as it
     * is.
     */
    public static File getSaveDirectory(Context context) {
        File directory = new File(context.getExternalFilesDir(null), "saved");
        directory.mkdirs();
        return directory;
    }

    /**
     * The path ends with a separator so a file name can be appended directly.
     */
    public static String getCropDirectory(Context context) {
        File directory = new File(context.getExternalFilesDir(null), "crop");
        directory.mkdirs();
        return directory.getPath() + File.separator;
    }
}
