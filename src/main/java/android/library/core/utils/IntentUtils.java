/*
 * Opens a link by starting an ACTION_VIEW intent for the parsed URI from the given context.
 */
package android.library.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {
    public static void openLink(Context context, String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
