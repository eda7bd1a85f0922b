/*
 * Tests the ad flow in the running app: banners loading, the interstitial shown every few
 * soundboard previews by the saved view-count mode, the rollback when no ad is loaded, and the
 * interstitial on ringtone sets. Each check counts log lines by tag and text, so a result depends
 * on everything logged since launch.
 */
package com.dalbevia.iphone_ringtones_remix.ui;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.preference.PreferenceManager;
import android.view.View;

import com.dalbevia.iphone_ringtones_remix.AppTestBase;
import com.dalbevia.iphone_ringtones_remix.R;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTestBase {

    /**
     * Counts matches instead of only detecting one, so a test can tell one showing from two.
     */
    private static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
    }

    /** Waits for the update check, which saves the backend's view_count_mode of 3. */
    private void launchWithViewCountMode() throws Exception {
        launch();
        waitFor(() -> activity.findViewById(R.id.layoutUpdate).getVisibility() == View.VISIBLE);
    }

    @Test
    public void bannersLoadAndTheViewCountInterstitialShowsEveryViewCountModePreviews() throws Exception {
        launchWithViewCountMode();
        assertEquals(6, logged("AdView", "banner loaded"));
        View row = row(MARIMBA, "MARIMBA REMIX");
        row.performClick();
        row.performClick();
        assertEquals(0, logged("InterstitialAd", "view-count-interstitial"));
        // With mode 3 the third preview is the first to show the interstitial; clicks four to six
        // bring the second.
        row.performClick();
        assertEquals(1, logged("InterstitialAd", "view-count-interstitial"));
        assertEquals(1, logged("Answers", "View Count Ads"));
        for (int i = 0; i < 3; i++) {
            row.performClick();
        }
        assertEquals(2, logged("InterstitialAd", "view-count-interstitial"));
    }

    @Test
    public void theViewCountIsRolledBackWhenNoInterstitialIsLoaded() throws Exception {
        launchWithViewCountMode();
        FragmentSoundboard marimba = (FragmentSoundboard) tab(MARIMBA);
        // A freshly made InterstitialAd has never loaded, so the third preview finds no ad to
        // show.
        marimba.mViewCountAd = new InterstitialAd(activity);
        for (int i = 0; i < 3; i++) {
            row(MARIMBA, "OLD PHONE").performClick();
        }
        // After three previews the count is 2, not 3, because the step that would show the ad is
        // undone; -1 would mean the key was never written.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("KEY_VIEW_COUNT", -1));
        assertEquals(0, logged("Answers", "View Count Ads"));
    }

    @Test
    public void theSetRingtoneInterstitialShowsFromTheSecondSetOn() throws Exception {
        launch();
        // Granting storage first takes the long press straight to the choice dialog.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(SMS, "CHIME").performLongClick();
        tapPositive(latestDialog());
        assertEquals(0, logged("InterstitialAd", "set-ringtone-interstitial"));
        row(SMS, "TRI TONE").performLongClick();
        tapPositive(latestDialog());
        assertEquals(1, logged("InterstitialAd", "set-ringtone-interstitial"));
    }
}
