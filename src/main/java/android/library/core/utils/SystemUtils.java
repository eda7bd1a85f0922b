/*
 * Helpers that show a long Snackbar whose Setting action opens this app's details page or its
 * write-settings page. A further helper checks that an Intent has an activity to receive it before
 * it is started.
 */
package android.library.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;

import java.util.List;

public class SystemUtils {
    public static void showSnackbarPermission(View relativeLayout, String message) {
        Snackbar.make(relativeLayout, message, Snackbar.LENGTH_LONG).setActionTextColor(Color.parseColor("#FF82B1FF")).setAction("Setting", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package URI built from the view's context points the details screen at this
                // app. FLAG_ACTIVITY_NEW_TASK lets startActivity work even when that context is
                // not an activity.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", relativeLayout.getContext().getPackageName(), null);
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                relativeLayout.getContext().startActivity(intent);
            }
        }).show();
    }

    public static void showSnackbarWriteSettings(View relativeLayout, String message) {
        Snackbar.make(relativeLayout, message, Snackbar.LENGTH_LONG).setActionTextColor(Color.parseColor("#FF82B1FF")).setAction("Setting", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = relativeLayout.getContext().getPackageName();
                // The package: URI opens this app's own write-settings permission page rather than
                // the general list.
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(Uri.parse("package:" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                relativeLayout.getContext().startActivity(intent);
            }
        }).show();
    }

    public static boolean checkActivityHandleIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // With flags 0 the query is not limited to default-category activities. An empty list
        // means starting this intent would throw ActivityNotFoundException, so call this first.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        return list.size() > 0;
    }
}
