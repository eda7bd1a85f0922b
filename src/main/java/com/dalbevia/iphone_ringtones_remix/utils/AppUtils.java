/*
 * Provides static helpers for actions around the ringtone list. They show a rating prompt that
 * opens the store page, register a sound file in MediaStore and make it the default ringtone,
 * notification or alarm, and copy raw resources to the external cache. They also share the app or
 * a ringtone with Answers logging, and ask for the write-settings permission. A raw `Field` is
 * shared by first copying it through `copyRawToExternal`, so a real file exists before
 * `ShareUtils` receives it.
 */
package com.dalbevia.iphone_ringtones_remix.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.library.core.utils.ShareUtils;
import android.library.core.utils.SystemUtils;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ShareEvent;
import com.dalbevia.iphone_ringtones_remix.R;
import com.dalbevia.iphone_ringtones_remix.data.CallbackListener;
import com.dalbevia.iphone_ringtones_remix.data.model.RingtoneExtra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import timber.log.Timber;

public class AppUtils {
    /**
     * Only the positive button opens the store; the negative one just closes the prompt.
     */
    public static void showRateConfirm(final Context context) {
        new MaterialDialog.Builder(context)
                .title("Rate me!")
                .content("Would you like to rate me 5 ★★★★★ ?")
                .negativeText("Not yet")
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                })
                .positiveText("Yep, rate")
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    openAppOnGooglePlay(context);
                }).build().show();
    }

    /**
     * Open Google Play (market) to this app
     */
    public static void openAppOnGooglePlay(Context context) {
        // If no app handles the `market:` scheme, `startActivity` throws; the error is caught and
        // reported to Crashlytics.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Set ringtone,notification or alarm to phone
     */
    public static void setRingtone(Context context, final File ringtoneFile, int soundType) {
        // The three flags come from `soundType`, so for the three `RingtoneManager` types exactly
        // one is true; for example, `TYPE_NOTIFICATION` sets only `IS_NOTIFICATION`.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "iphone ringtones remix: " + RingtoneUtils.getRingtoneName(ringtoneFile));
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
        values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, soundType == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, soundType == RingtoneManager.TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_ALARM, soundType == RingtoneManager.TYPE_ALARM);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // Any existing row with the same file path is deleted first so the insert does not add a
        // duplicate entry; a failure here is logged and the insert is still attempted.
        try {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
            context.getContentResolver().delete(
                    uri,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{ringtoneFile.getAbsolutePath()});
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        // Setting the default URI needs the system write-settings permission, and any failure in
        // this block shows the permission toast.
        try {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
            Uri newUri = context.getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(context, soundType, newUri);
            Toast.makeText(context, "Done", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, "Failed.Please check permission in App Settings", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Copy raw file to the external cache directory
     */
    public static File copyRawToExternal(Context context, Field field) throws IOException {
        // The name is the field name plus `.mp3`, so later calls find the existing file and return
        // it without copying again.
        File filePath = new File(context.getExternalCacheDir(), field.getName() + ".mp3");
        Timber.e("filePath=" + filePath.getPath());
        if (!filePath.exists()) {

            int id = context.getResources().getIdentifier(field.getName(), "raw",
                    context.getPackageName());

            InputStream in = context.getResources().openRawResource(id);
            FileOutputStream out = null;
            // Copies in 1024-byte chunks until `read` stops returning a positive count at end of
            // stream.
            byte[] buff = new byte[1024];
            int read;
            try {
                out = new FileOutputStream(filePath);
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }
            } catch (IOException e) {
                // A partly written file would be returned as complete by the next call.
                filePath.delete();
                throw e;
            } finally {
                in.close();
                if (out != null) out.close();
            }
        }
        return filePath;
    }

    public static void shareApp(Context context) {
        // Shares a text message ending with this package's store page address, then logs a share
        // event.
        String message = "This ringtone app is lit: " + "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        ShareUtils.shareContent(context, message);

        //============== LOG SHARE WITH ANSWERS
        Answers.getInstance().logShare(new ShareEvent()
                .putMethod("Share App"));
    }

    /**
     * A null field does nothing; if the copy fails, nothing is shared but the share event is still
     * logged.
     */
    public static void shareRingtone(Context context, Field field) {
        if (field != null) {
            try {
                File file = copyRawToExternal(context, field);
                ShareUtils.shareFile(context, file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            //================ LOG SHARE WITH ANSWERS
            Answers.getInstance().logShare(new ShareEvent()
                    .putMethod("Share Ringtone")
                    .putContentType("Ringtone")
                    .putContentName(RingtoneUtils.getRingtoneName(field)));
        }
    }

    /**
     * `checkFileDownloaded` returns null when the file is not in the cache, and then nothing is
     * shared or logged.
     */
    public static void shareRingtone(Context context, RingtoneExtra selectedRingtoneExtra) {
        File file = RingtoneUtils.checkFileDownloaded(selectedRingtoneExtra);
        if (file != null) {
            ShareUtils.shareFile(context, file);

            //================LOG SHARE WITH ANSWERS
            Answers.getInstance().logShare(new ShareEvent()
                    .putMethod("Share Ringtone")
                    .putContentType("Ringtone")
                    .putContentName(RingtoneUtils.getRingtoneName(file)));
        }
    }

    /**
     * Shares and logs without any check on the file.
     */
    public static void shareRingtone(Context context, File file) {
        ShareUtils.shareFile(context, file);

        //================ LOG SHARE WITH ANSWERS
        Answers.getInstance().logShare(new ShareEvent()
                .putMethod("Share Ringtone")
                .putContentType("Ringtone")
                .putContentName(RingtoneUtils.getRingtoneName(file)));
    }

    /**
     * Ask the user to allow this app to modify system settings
     */
    public static void requestAppSettingsPermission(Context context, CallbackListener<Boolean> callbackRequestAble) {
        new MaterialDialog.Builder(context)
                .title("Allow Modify Settings")
                .content(context.getString(R.string.request_write_settings))
                .positiveText("OKEY")
                .onPositive((dialog, which) -> {
                    // Opens this app's write-settings screen. When no activity can handle that
                    // intent, the callback receives false; when the screen opens, the callback is
                    // not called.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                            .setData(Uri.parse("package:" + context.getPackageName()))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (SystemUtils.checkActivityHandleIntent(context, intent))
                        context.startActivity(intent);
                    else
                        callbackRequestAble.onCallback(false);
                })
                .show();
    }
}
