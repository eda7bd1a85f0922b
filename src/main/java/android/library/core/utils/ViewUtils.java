/*
 * Converts between dp and pixels using the system display metrics, hides the soft keyboard, and
 * shows the same two settings Snackbars as SystemUtils.
 */
package android.library.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ViewUtils {
  public static float pxToDp(float px) {
    // Divides by densityDpi over the 160 dpi baseline: 480px at 320 dpi is 480 / 2 = 240dp.
    return px / ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
  }

  public static int dpToPx(int dp) {
    // Resources.getSystem gives the device's display metrics without needing a Context.
    float density = Resources.getSystem().getDisplayMetrics().density;
    // Rounds to the nearest pixel: 10dp at density 1.5 gives 15px, and 3dp gives 4.5, which rounds
    // to 5.
    return Math.round(dp * density);
  }

  public static void hideKeyboard(Activity activity) {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
    // The decor view's token targets the activity's window whichever view has focus. Flags 0 asks
    // for the keyboard to be hidden even if it was shown explicitly.
    imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
  }


  /**
   * Behaves like SystemUtils.showSnackbarPermission: the Setting action opens this app's details
   * page in a new task.
   */
  public static void showSnackbarPermission(View relativeLayout, String message) {
    Snackbar.make(relativeLayout, message, Snackbar.LENGTH_LONG).setActionTextColor(Color.parseColor("#FF82B1FF")).setAction("Setting", new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", relativeLayout.getContext().getPackageName(), null);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        relativeLayout.getContext().startActivity(intent);
      }
    }).show();
  }

  /**
   * Behaves like SystemUtils.showSnackbarWriteSettings: the Setting action opens this app's
   * write-settings page.
   */
  public static void showSnackbarWriteSettings(View relativeLayout, String message) {
    Snackbar.make(relativeLayout, message, Snackbar.LENGTH_LONG).setActionTextColor(Color.parseColor("#FF82B1FF")).setAction("Setting", new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String packageName = relativeLayout.getContext().getPackageName();
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(Uri.parse("package:" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        relativeLayout.getContext().startActivity(intent);
      }
    }).show();
  }

}
