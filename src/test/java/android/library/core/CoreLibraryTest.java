/*
 * Exercises the core library against the running app: the dialogs that the activity and fragments
 * show, fragment transactions and back handling, settings snackbars, density conversions, JSON
 * parsing, keyboard hiding and intent resolution. Most tests first launch MainActivity through
 * AppTestBase and then drive the helpers on the main looper, reading the results back through
 * Robolectric shadows.
 */
package android.library.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.library.core.mvp.BaseTiFragment;
import android.library.core.ui.adapter.PaddingDecor;
import android.library.core.utils.DataUtils;
import android.library.core.utils.SystemUtils;
import android.library.core.utils.ViewUtils;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dalbevia.iphone_ringtones_remix.AppTestBase;
import com.dalbevia.iphone_ringtones_remix.data.model.MoreApp;

import java.time.Duration;
import java.util.function.BiConsumer;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class CoreLibraryTest extends AppTestBase {

    @Test
    public void activityAndFragmentLoadingAlertRetryAndErrorDialogs() throws Exception {
        launch();
        // A non-cancelable loading dialog must report isCancelable false through its shadow.
        activity.showLoading(false);
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertFalse(shadowOf(loading).isCancelable());
        activity.hideLoading();
        assertFalse(loading.isShowing());

        activity.showAlert("Plain alert");
        AlertDialog alert = shownAlert();
        assertEquals("Plain alert", message(alert));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        boolean[] called = new boolean[2];
        // called[0] records the alert listener and called[1] the retry callback; both must have
        // run once the looper is idle.
        activity.showAlert("With listener", view -> called[0] = true, false);
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.showRetry("Try again?", view -> called[1] = true);
        AlertDialog retry = shownAlert();
        assertEquals("Retry", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", retry.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so that the button clicks' effects have happened before the flags
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(called[0] && called[1]);

        // A cancelable loading dialog is shown first so that the error path has one to hide.
        activity.showLoading(true);
        // The body is the JSON string "This tone is gone" with its quotes; parsed as String.class
        // it yields the text without quotes, which becomes the alert message.
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), "\"This tone is gone\"");
        activity.showError(new HttpException(Response.error(404, body)), String.class);
        assertFalse(loading.isShowing());
        assertEquals("This tone is gone", message(shownAlert()));
        // An error that is not an HttpException falls back to its own message, "No route".
        activity.showError(new RuntimeException("No route"), String.class);
        assertEquals("No route", message(shownAlert()));

        BaseTiFragment fragment = (BaseTiFragment) tab(HOT);
        fragment.showLoading(false);
        ProgressDialog fragmentLoading = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The fragment's loading dialog is taken fresh, so this checks that the fragment's
        // showError hides it before the alert appears.
        fragment.showError(new RuntimeException("No route"), String.class);
        assertFalse(fragmentLoading.isShowing());
        assertEquals("No route", message(shownAlert()));
    }

    @Test
    public void backInAFragmentGoesToTheActivityAndTheFragmentHelpersPlaceFragmentsInContent() throws Exception {
        launch();
        BaseTiFragment fragment = (BaseTiFragment) tab(HOT);
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment added = new Fragment();
        // Adding puts the fragment in android.R.id.content and pushes one back-stack entry.
        fragment.addFragment(added);
        manager.executePendingTransactions();
        assertSame(added, manager.findFragmentById(android.R.id.content));
        assertEquals(1, manager.getBackStackEntryCount());
        // Replacing pushes a second entry.
        fragment.replaceFragment(new Fragment());
        manager.executePendingTransactions();
        assertEquals(2, manager.getBackStackEntryCount());
        Fragment last = new Fragment();
        // This replace becomes the content fragment but leaves the count at 2.
        fragment.replaceFragmentNoBackstack(last);
        manager.executePendingTransactions();
        assertSame(last, manager.findFragmentById(android.R.id.content));
        assertEquals(2, manager.getBackStackEntryCount());

        View root = tab(SMS).getView();
        root.requestFocus();
        // A back key dispatched to the SMS tab's focused root must pop one entry, leaving 1.
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        manager.executePendingTransactions();
        assertEquals(1, manager.getBackStackEntryCount());
    }

    @Test
    public void snackbarsOpenTheAppsSettingsFromTheirSettingAction() throws Exception {
        launch();
        View root = tab(MARIMBA).getView();
        // The ViewUtils and SystemUtils versions of each snackbar are checked for the same
        // settings action.
        check(ViewUtils::showSnackbarPermission, root, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        check(SystemUtils::showSnackbarPermission, root, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        check(ViewUtils::showSnackbarWriteSettings, root, Settings.ACTION_MANAGE_WRITE_SETTINGS);
        check(SystemUtils::showSnackbarWriteSettings, root, Settings.ACTION_MANAGE_WRITE_SETTINGS);
    }

    /**
     * Shows the snackbar, waits until its action view exists, taps "Setting" and expects an
     * activity start with the given action for this app's package URI.
     */
    private void check(BiConsumer<View, String> snackbar, View root, String action) {
        snackbar.accept(root, "Needs a permission");
        waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_action) != null);
        TextView setting = activity.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("Setting", setting.getText().toString());
        setting.performClick();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals("package:com.dalbevia.iphone_ringtones_remix", intent.getDataString());
        // Moves the main looper five seconds on before the next snackbar is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dpPxAndPaddingDecorFollowTheSystemDensity() {
        // hdpi has a density of 1.5: 10 dp gives 15 px, and 3 dp gives 4.5, which comes out as 5.
        assertEquals(15, ViewUtils.dpToPx(10));
        assertEquals(5, ViewUtils.dpToPx(3));
        // 48 px divided by 1.5 gives 32 dp.
        assertEquals(32f, ViewUtils.pxToDp(48), 0f);
        Rect offsets = new Rect();
        // PaddingDecor(8) turns 8 dp into 12 px on each side at this density.
        new PaddingDecor(8).getItemOffsets(offsets, null, null, null);
        assertEquals(new Rect(12, 12, 12, 12), offsets);
    }

    @Test
    public void parseDataReadsJsonAndGivesNullForMalformedJson() {
        assertEquals("Piano Tones", DataUtils.parseData("{\"name\": \"Piano Tones\"}", MoreApp.class).name);
        // A JSON array left open cannot be parsed, and parseData returns null instead of throwing.
        assertNull(DataUtils.parseData("{\"name\": [", MoreApp.class));
    }

    @Test
    public void hideKeyboardAndCheckActivityHandleIntent() throws Exception {
        launch();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The search view is given the soft keyboard first so that hiding it has an effect to
        // check.
        keyboard.showSoftInput(searchView(), 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        ViewUtils.hideKeyboard(activity);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        Intent intent = new Intent("com.dalbevia.OPEN_NOTHING");
        // With no activity registered for the action, the check is false; after one ResolveInfo is
        // added for the intent, it is true.
        assertFalse(SystemUtils.checkActivityHandleIntent(activity, intent));
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new android.content.pm.ActivityInfo();
        handler.activityInfo.packageName = "com.dalbevia.handler";
        handler.activityInfo.name = "Handler";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, handler);
        assertTrue(SystemUtils.checkActivityHandleIntent(activity, intent));
    }
}
