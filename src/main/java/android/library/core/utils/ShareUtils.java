/*
 * Hands text or a file to the system chooser titled "Share" through an ACTION_SEND intent, with
 * text in EXTRA_TEXT and a file as a URI in EXTRA_STREAM.
 */
package android.library.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ShareUtils {
    public static void shareContent(Context context, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    public static void shareFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("audio/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        context.startActivity(Intent.createChooser(intent, "Share"));
    }
}
