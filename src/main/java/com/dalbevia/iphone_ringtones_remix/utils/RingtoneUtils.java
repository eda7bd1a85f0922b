/*
 * Turns resource and file names into upper-case display names, and maps downloaded ringtones to
 * files in the app's external cache.
 */
package com.dalbevia.iphone_ringtones_remix.utils;

import com.dalbevia.iphone_ringtones_remix.IphoneApplication;
import com.dalbevia.iphone_ringtones_remix.data.model.RingtoneExtra;

import java.io.File;
import java.lang.reflect.Field;

public class RingtoneUtils {
    public static String getRingtoneName(Field field) {
        // `replace` removes the prefix wherever it occurs; for example,
        // `iphone_ringtone_old_phone` becomes `OLD PHONE`.
        String name = field.getName().replace("iphone_ringtone_", "");
        name = name.replaceAll("_", " ");
        name = name.toUpperCase();
        return name;
    }

    public static String getRingtoneName(File ringtoneFile) {
        // Keeps only the text before the first dot, so `old_phone.mp3` becomes `OLD PHONE`.
        String name = ringtoneFile.getName().split("\\.")[0];
        name = name.replace("iphone_ringtone_", "");
        name = name.replaceAll("_", " ");
        name = name.toUpperCase();
        return name;
    }

    public static String getNotificationName(Field field) {
        String name = field.getName().replace("notification_", "");
        name = name.replaceAll("_", " ");
        name = name.toUpperCase();
        return name;
    }

    public static String getFileName(RingtoneExtra ringtoneExtra) {
        // For example, `Old Phone` maps to `old_phone.mp3`; `checkFileDownloaded` looks for this
        // name.
        String name = ringtoneExtra.name.replaceAll(" ", "_").toLowerCase() + ".mp3";
        return name;
    }

    public static File checkFileDownloaded(RingtoneExtra ringtoneExtra){
        // Looks in the application's external cache directory and returns null when the file is
        // absent, which callers treat as not downloaded.
        File ringtoneFile = new File(IphoneApplication.getInstance().getExternalCacheDir(), getFileName(ringtoneExtra));
            if(!ringtoneFile.exists()) ringtoneFile = null;
        return ringtoneFile;
    }
}
