/*
 * Stores whether ads are shown as a boolean in the default shared preferences, reading as false
 * until it is set.
 */
package com.dalbevia.iphone_ringtones_remix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {
    private static final String KEY_ADS_ENABLE = "KEY_ADS_ENABLE";

    public static boolean shouldShowAds(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEY_ADS_ENABLE, false);
    }

    public static void setShouldShowAds(Context context,boolean shouldShowAds) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // `commit` writes synchronously, and its success result is ignored.
        prefs.edit().putBoolean(KEY_ADS_ENABLE, shouldShowAds).commit();
    }
}
