/*
 * Covers the built-in soundboard tabs, whose tones are raw resources: sorted names without the
 * file prefix, playback and highlighting on tap, stopping when another tone starts or the activity
 * pauses, hot and new badges fetched and then cached for offline starts, the more-apps dialog, the
 * permission chain before a tone is set, the SMS tab's single type, and share and rate.
 */
package com.dalbevia.iphone_ringtones_remix.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalbevia.iphone_ringtones_remix.AppTestBase;
import com.dalbevia.iphone_ringtones_remix.MediaStoreStandIn;
import com.dalbevia.iphone_ringtones_remix.R;
import com.dalbevia.iphone_ringtones_remix.data.local.PreferenceHelper;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class SoundboardTabTest extends AppTestBase {

    private SoundboardAdapter adapter(int tab) {
        // Soundboard tabs use SoundboardAdapter; the cast fails on an extra tab.
        return (SoundboardAdapter) rows(tab).getAdapter();
    }

    private static int backgroundOf(View view) {
        // Compares the resource id the background was made from, so tests can tell bg_soundboard,
        // _hot, _new and _selected apart.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void soundboardsListTheirRawTonesSortedWithoutPrefix() throws Exception {
        launch();
        // Names come from file names such as iphone_ringtone_old_phone: the prefix is dropped,
        // underscores become spaces, and the result is upper-cased and sorted.
        assertEquals(Arrays.asList("MARIMBA REMIX", "OLD PHONE", "XYLOPHONE"), rowNames(MARIMBA));
        assertEquals(Arrays.asList("CHIME", "TRI TONE"), rowNames(SMS));
    }

    @Test
    public void tapPlaysHighlightsAndShowsActionsAndStartingAnotherOrPausingStops() throws Exception {
        launch();
        row(MARIMBA, "MARIMBA REMIX").performClick();
        // An always-true condition only lets pending work run once before the player is checked.
        waitFor(() -> true);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(adapter(MARIMBA).mMediaPlayer).getState());
        assertEquals(R.drawable.bg_soundboard_selected, backgroundOf(row(MARIMBA, "MARIMBA REMIX")));
        assertEquals(View.VISIBLE, tab(MARIMBA).getView().findViewById(R.id.layout_action).getVisibility());

        row(SMS, "CHIME").performClick();
        // Starting a tone in another tab ends this player, not just pauses it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(adapter(MARIMBA).mMediaPlayer).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(adapter(SMS).mMediaPlayer).getState());

        // Pausing the activity ends the playing tone as well.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(adapter(SMS).mMediaPlayer).getState());
    }

    @Test
    public void hotAndNewNamesBadgeRowsAndAreShownFromTheCacheOnTheNextStart() throws Exception {
        launch();
        // Badges come from the backend's hot and new lists, so the first check waits for them.
        waitFor(() -> row(MARIMBA, "OLD PHONE").findViewById(R.id.img_hot).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.bg_soundboard_hot, backgroundOf(row(MARIMBA, "OLD PHONE")));
        assertEquals(View.VISIBLE, row(MARIMBA, "XYLOPHONE").findViewById(R.id.img_new).getVisibility());
        assertEquals(R.drawable.bg_soundboard_new, backgroundOf(row(MARIMBA, "XYLOPHONE")));
        // A tone in neither list keeps the plain background.
        assertEquals(R.drawable.bg_soundboard, backgroundOf(row(MARIMBA, "MARIMBA REMIX")));
        // The cache holds raw file names, not the shown ones.
        assertEquals("iphone_ringtone_old_phone", new PreferenceHelper(activity).getHotRingtones().get(0).name);

        stopBackend();
        // An empty root brings no fresh lists, so the badges below can only come from the cache.
        launch(Files.createTempDirectory("offline").toFile());
        assertEquals(View.VISIBLE, row(MARIMBA, "OLD PHONE").findViewById(R.id.img_hot).getVisibility());
        assertEquals(View.VISIBLE, row(MARIMBA, "XYLOPHONE").findViewById(R.id.img_new).getVisibility());
    }

    @Test
    public void moreAppsShowsTheFabAndTheDialogWhoseRowsOpenTheirLinks() throws Exception {
        launch();
        View fab = tab(MARIMBA).getView().findViewById(R.id.fab);
        // The fab shows only after the more-apps list arrives.
        waitFor(() -> fab.getVisibility() == View.VISIBLE);
        assertEquals(2, new PreferenceHelper(activity).getMoreApps().size());

        fab.performClick();
        MaterialDialog dialog = latestDialog();
        ViewGroup container = dialog.getCustomView().findViewById(R.id.ll_container);
        assertEquals(2, container.getChildCount());
        View first = container.getChildAt(0);
        assertEquals("Piano Tones", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Classic piano ringtones", ((TextView) first.findViewById(R.id.tv_description)).getText().toString());

        first.performClick();
        // A row opens its app's store page and closes the dialog.
        assertEquals(Uri.parse("market://details?id=com.dalbevia.piano_tones"), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void longPressAsksForStorageThenWriteSettingsThenSetsTheChosenType() throws Exception {
        launch();
        // Setting WRITE_SETTINGS to errored makes the app need that permission too, so the whole
        // chain runs.
        activity.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        row(MARIMBA, "OLD PHONE").performLongClick();
        // Storage permission is requested first, and a snackbar appears while it is still denied.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivers the result by calling the callback directly, as the system would after the user
        // agrees.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        MaterialDialog writeSettings = latestDialog();
        assertEquals("Allow Modify Settings", writeSettings.getTitleView().getText().toString());

        // Accepting the write-settings dialog leads on to the type choice.
        tapPositive(writeSettings);
        MaterialDialog choice = latestDialog();
        assertEquals(Arrays.asList("Ringtone", "Notification", "Alarm"), choice.getItems());
        // Index 2 is Alarm, in the order Ringtone, Notification, Alarm.
        choice.setSelectedIndex(2);
        tapPositive(choice);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertTrue(MediaStoreStandIn.rows.get(0).getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        // The default alarm points at id 1, the first row MediaStoreStandIn inserted.
        assertTrue(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM).toString().endsWith("/audio/media/1"));
        // The raw tone was copied into the cache as an mp3 on the way to being set.
        assertTrue(cached("iphone_ringtone_old_phone.mp3").exists());
    }

    @Test
    public void smsOffersNotificationOnly() throws Exception {
        launch();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(SMS, "CHIME").performLongClick();
        MaterialDialog choice = latestDialog();
        // The SMS tab offers only Notification, so the positive button sets that type.
        assertEquals(Arrays.asList("Notification"), choice.getItems());
        tapPositive(choice);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
    }

    @Test
    public void shareSendsTheAppOrTheSelectedToneAndRateOpensTheStore() throws Exception {
        launch();
        // Tapping the tone selects it, and the selected tone is what share item 1 sends.
        row(MARIMBA, "XYLOPHONE").performClick();
        View root = tab(MARIMBA).getView();
        root.findViewById(R.id.btn_share).performClick();
        tapItem(latestDialog(), 1);
        Intent tone = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, tone.getAction());
        // The raw tone is shared from its cached copy.
        assertEquals(Uri.fromFile(cached("iphone_ringtone_xylophone.mp3")), tone.getParcelableExtra(Intent.EXTRA_STREAM));

        root.findViewById(R.id.btn_share).performClick();
        tapItem(latestDialog(), 0);
        Intent app = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Item 0 shares the app as text ending in its store id.
        assertTrue(app.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.dalbevia.iphone_ringtones_remix"));

        root.findViewById(R.id.btn_rate).performClick();
        tapPositive(latestDialog());
        assertEquals("market://details?id=com.dalbevia.iphone_ringtones_remix", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
