/*
 * Covers the tabs whose tones come from the backend: the cached list shown when a fetch fails,
 * case-insensitive sorting and per-tab caching of fetched lists, the hot, new and download badges,
 * downloading into the cache behind a progress dialog before playback, the alerts for no network,
 * a too-small file and a failed download, and setting, sharing and requesting tones. Each test
 * launches first and then acts on rows found by their shown, upper-cased names.
 */
package com.dalbevia.iphone_ringtones_remix.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalbevia.iphone_ringtones_remix.AppTestBase;
import com.dalbevia.iphone_ringtones_remix.MediaStoreStandIn;
import com.dalbevia.iphone_ringtones_remix.R;
import com.dalbevia.iphone_ringtones_remix.RingtoneExtraType;
import com.dalbevia.iphone_ringtones_remix.data.local.PreferenceHelper;
import com.dalbevia.iphone_ringtones_remix.data.model.RingtoneExtra;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class ExtraTabTest extends AppTestBase {

    /**
     * Extra tabs use ExtraRingtoneAdapter; the cast fails on a soundboard tab.
     */
    private ExtraRingtoneAdapter adapter(int tab) {
        return (ExtraRingtoneAdapter) rows(tab).getAdapter();
    }

    /** Waits for the fragment's alert, reads it and dismisses it as the user would. */
    private static String nextAlert() {
        AlertDialog alert = shownAlert();
        alert.dismiss();
        return message(alert);
    }

    @Test
    public void cachedListShowsWhenTheFetchFailsAndTheFetchedListIsSortedIgnoringCaseAndCachedPerTab() throws Exception {
        RingtoneExtra cachedTone = new RingtoneExtra();
        cachedTone.name = "Cached Tone";
        // Seeds the Hot cache before launch; the empty temp directory serves nothing, so the fetch
        // fails and this entry is what shows.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).saveRingtoneExtras(RingtoneExtraType.RINGTONE_HOT, Collections.singletonList(cachedTone));
        launch(Files.createTempDirectory("offline").toFile());
        // Stored as "Cached Tone" and shown upper-cased.
        assertEquals(Collections.singletonList("CACHED TONE"), rowNames(HOT));

        stopBackend();
        launch();
        waitFor(() -> rowNames(HOT).size() == 3);
        assertEquals(Arrays.asList("ARCADE", "BELL REMIX", "CALM HARP"), rowNames(HOT));
        // Case-insensitive order is b, H, L, t; a plain string sort would put "Harp Morning" and
        // "Lost Tone" before "bell cloud".
        assertEquals(Arrays.asList("bell cloud", "Harp Morning", "Lost Tone", "tiny beep"),
                Arrays.asList(new PreferenceHelper(activity).getRingtoneExtras(RingtoneExtraType.RINGTONE_ON_CLOUD).stream().map(tone -> tone.name).toArray()));
        // Three entries, so the fetched list replaced the seeded one instead of being added to it.
        assertEquals(3, new PreferenceHelper(activity).getRingtoneExtras(RingtoneExtraType.RINGTONE_HOT).size());
    }

    @Test
    public void rowsShowHotNewAndDownloadBadges() throws Exception {
        launch();
        View hot = row(HOT, "BELL REMIX");
        assertEquals(View.VISIBLE, hot.findViewById(R.id.img_hot).getVisibility());
        assertEquals(R.drawable.bg_soundboard_hot, shadowOf(hot.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, row(HOT, "ARCADE").findViewById(R.id.img_new).getVisibility());
        assertEquals(View.VISIBLE, hot.findViewById(R.id.img_download).getVisibility());
        assertEquals(View.GONE, row(HOT, "CALM HARP").findViewById(R.id.img_hot).getVisibility());
    }

    @Test
    public void tapDownloadsIntoTheCacheShowingLoadingThenPlays() throws Exception {
        launch();
        row(ON_CLOUD, "HARP MORNING").performClick();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof ProgressDialog));
        // 12225 is the byte length of the complete file; waiting on the length avoids reading a
        // half-written one.
        waitFor(() -> cached("harp_morning.mp3").length() == 12225);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Playback starts after a short delay, so the looper is advanced 200 ms before the player
        // state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(adapter(ON_CLOUD).mMediaPlayer).getState());
        // Once cached, the tone loses its download badge.
        assertEquals(View.GONE, row(ON_CLOUD, "HARP MORNING").findViewById(R.id.img_download).getVisibility());
    }

    @Test
    public void offlineSmallFileAndFailedDownloadEachShowTheirAlert() throws Exception {
        launch();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app treat the device as offline before any request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row(ON_CLOUD, "BELL CLOUD").performClick();
        assertEquals(activity.getString(R.string.can_not_download), nextAlert());
        // Restores the saved network so the later taps reach the backend.
        shadowOf(connectivity).setActiveNetworkInfo(online);

        row(ON_CLOUD, "TINY BEEP").performClick();
        // A file that downloads but is too small gets its own message and is not kept.
        assertEquals(activity.getString(R.string.this_file_error), nextAlert());
        assertFalse(cached("tiny_beep.mp3").exists());

        row(ON_CLOUD, "LOST TONE").performClick();
        // A failed download shows the same text as being offline and leaves no partial file.
        assertEquals(activity.getString(R.string.can_not_download), nextAlert());
        assertFalse(cached("lost_tone.mp3").exists());
    }

    @Test
    public void downloadedToneIsSetSharedAndTheFabRequestsRingtones() throws Exception {
        launch();
        // Placing the file in the cache under the tone's file name makes the row count as
        // downloaded, so no fetch happens.
        Files.copy(new File("stubs/backend/files/tones/bell.mp3").toPath(), cached("bell_remix.mp3").toPath());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(HOT, "BELL REMIX").performLongClick();
        MaterialDialog choice = latestDialog();
        assertEquals(Arrays.asList("Ringtone", "Notification", "Alarm"), choice.getItems());
        // Positive with the selection unchanged takes the first item, Ringtone.
        tapPositive(choice);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertEquals(cached("bell_remix.mp3").getAbsolutePath(), MediaStoreStandIn.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(MediaStoreStandIn.rows.get(0).getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));

        View root = tab(HOT).getView();
        root.findViewById(R.id.btn_share).performClick();
        // Item 1 shares the tone file, here the cached bell_remix.mp3; the chooser carries the
        // send intent in EXTRA_INTENT.
        tapItem(latestDialog(), 1);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(cached("bell_remix.mp3")), share.getParcelableExtra(Intent.EXTRA_STREAM));

        root.findViewById(R.id.fab).performClick();
        MaterialDialog request = latestDialog();
        assertEquals(activity.getString(R.string.demand_title), request.getTitleView().getText().toString());
        // Accepting the request dialog opens the app's store page.
        tapPositive(request);
        assertEquals("market://details?id=com.dalbevia.iphone_ringtones_remix", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
