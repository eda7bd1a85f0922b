/*
 * Caches server data and ad-counter state in the app's default SharedPreferences. Each list is
 * serialized to a JSON string with Gson under its own key and parsed back on read; a parse failure
 * is logged and returns null. A persisted view counter and a view-count interval together decide
 * in shouldShowAds whether the current view is an ad view, and callers move the counter with
 * increaseViewCount or decreaseViewCount. Writes use apply, so they reach memory at once and disk
 * asynchronously.
 */
package com.dalbevia.iphone_ringtones_remix.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbevia.iphone_ringtones_remix.RingtoneExtraType;
import com.dalbevia.iphone_ringtones_remix.data.model.MoreApp;
import com.dalbevia.iphone_ringtones_remix.data.model.RingtoneExtra;
import com.dalbevia.iphone_ringtones_remix.data.model.RingtoneItem;

import java.lang.reflect.Type;
import java.util.List;

public class PreferenceHelper {
    Context mContext;
    SharedPreferences mPref;

    /**
     * Fixed keys for the three list caches; the extras lists instead use the RingtoneExtraType
     * constant name as key.
     */
    private String KEY_HOT_RINGTONES = "KEY_HOT_RINGTONES";
    private String KEY_NEW_RINGTONES = "KEY_NEW_RINGTONES";
    private String KEY_MORE_APPS = "KEY_MORE_APPS";

    private String KEY_VIEW_COUNT_MODE = "KEY_VIEW_COUNT_MODE";
    private String KEY_VIEW_COUNT = "KEY_VIEW_COUNT";

    public PreferenceHelper(Context context) {
        mContext = context;
        mPref = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public void saveHotRingtones(List<RingtoneItem> ringtones) {
        mPref.edit().putString(KEY_HOT_RINGTONES, new Gson().toJson(ringtones)).apply();
    }

    public List<RingtoneItem> getHotRingtones() {
        List<RingtoneItem> ringtones = null;
        try {
            String json = mPref.getString(KEY_HOT_RINGTONES, "");
            // The anonymous TypeToken subclass keeps the generic element type so Gson builds
            // RingtoneItem objects rather than maps.
            Type type = new TypeToken<List<RingtoneItem>>(){}.getType();
            ringtones = new Gson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ringtones;
    }

    public void saveNewRingtones(List<RingtoneItem> ringtones) {
        mPref.edit().putString(KEY_NEW_RINGTONES, new Gson().toJson(ringtones)).apply();
    }

    public List<RingtoneItem> getNewRingtones() {
        List<RingtoneItem> ringtones = null;
        try {
            String json = mPref.getString(KEY_NEW_RINGTONES, "");
            Type type = new TypeToken<List<RingtoneItem>>(){}.getType();
            ringtones = new Gson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ringtones;
    }

    public void saveMoreApps(List<MoreApp> moreApps) {
        mPref.edit().putString(KEY_MORE_APPS, new Gson().toJson(moreApps)).apply();
    }

    public List<MoreApp> getMoreApps() {
        List<MoreApp> moreApps = null;
        try {
            String json = mPref.getString(KEY_MORE_APPS, "");
            Type type = new TypeToken<List<MoreApp>>(){}.getType();
            moreApps = new Gson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return moreApps;
    }

    /**
     * The key is the enum constant's name, so each catalog has its own slot, e.g. RINGTONE_HOT.
     */
    public void saveRingtoneExtras(RingtoneExtraType extraType, List<RingtoneExtra> ringtoneExtras) {
        mPref.edit().putString(extraType.name(), new Gson().toJson(ringtoneExtras)).apply();
    }

    public List<RingtoneExtra> getRingtoneExtras(RingtoneExtraType extraType) {
        List<RingtoneExtra> ringtoneExtras = null;
        try {
            // Defaults to an empty JSON array so an unsaved catalog reads as an empty list.
            String json = mPref.getString(extraType.name(), "[]");
            Type type = new TypeToken<List<RingtoneExtra>>(){}.getType();
            ringtoneExtras = new Gson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ringtoneExtras;
    }

    /**
     * Falls back to 30 when nothing or zero is stored, which keeps the modulo in shouldShowAds
     * from dividing by zero.
     */
    public int getViewCountMode() {
        int saveViewCountMode = mPref.getInt(KEY_VIEW_COUNT_MODE, 30);
        return (saveViewCountMode != 0) ? saveViewCountMode : 30;
    }

    public void saveViewCountMode(int viewCountMode) {
        mPref.edit().putInt(KEY_VIEW_COUNT_MODE, viewCountMode).apply();
    }

    /**
     * True only on a positive multiple of the interval: with mode 30, counts 30 and 60 give true,
     * while 0 and 31 give false.
     */
    public boolean shouldShowAds() {
        int viewCount = mPref.getInt(KEY_VIEW_COUNT, 0);
        int viewCountMode = getViewCountMode();
        return viewCount > 0 && viewCount % viewCountMode == 0;
    }

    /**
     * Read-modify-write against the in-memory preferences; apply persists the new count without
     * blocking.
     */
    public void increaseViewCount() {
        mPref.edit().putInt(KEY_VIEW_COUNT, mPref.getInt(KEY_VIEW_COUNT, 0) + 1).apply();
    }

    public void decreaseViewCount() {
        mPref.edit().putInt(KEY_VIEW_COUNT, mPref.getInt(KEY_VIEW_COUNT, 0) - 1).apply();
    }
}
