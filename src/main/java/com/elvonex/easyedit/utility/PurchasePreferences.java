/*
 * Reads and writes string and boolean values in the private "purchase" preferences file. The
 * writers use apply, so values reach disk asynchronously, and a key never saved reads back as
 * false or as the string "0".
 */
package com.elvonex.easyedit.utility;

import android.content.Context;

public class PurchasePreferences {
    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences("purchase", 0).edit().putString(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("purchase", 0).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean2(Context context, String key) {
        return context.getSharedPreferences("purchase", 0).getBoolean(key, false);
    }

    public static String getString2(Context context, String key) {
        return context.getSharedPreferences("purchase", 0).getString(key, "0");
    }
}
