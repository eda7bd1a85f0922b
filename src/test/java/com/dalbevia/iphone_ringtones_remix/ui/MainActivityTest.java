/*
 * Drives the main activity end to end against the backend: the tab strip and search box, the
 * update banner with its dismiss and update buttons, the saved view-count mode, a launch from a
 * custom backend root, and search filtering across all tabs. Results arrive asynchronously, so
 * assertions follow a waitFor on a visible effect.
 */
package com.dalbevia.iphone_ringtones_remix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.dalbevia.iphone_ringtones_remix.AppTestBase;
import com.dalbevia.iphone_ringtones_remix.R;
import com.dalbevia.iphone_ringtones_remix.data.local.PreferenceHelper;

import backend.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsSixTabsInOrderAndTheSearchBox() throws Exception {
        launch();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabs.getTabAt(i).getText().toString();
        }
        assertEquals(Arrays.asList("Marimba", "Hot", "On Cloud", "Original Cut", "On Demand", "SMS"), Arrays.asList(titles));
        assertTrue(activity.getSupportActionBar().isShowing());
        assertTrue(searchView().isShown());
    }

    @Test
    public void updateBannerShowsTheDescriptionAndSavesTheViewCountMode() throws Exception {
        launch();
        View banner = activity.findViewById(R.id.layoutUpdate);
        // The banner appears only once the update check answers, so the test waits instead of
        // asserting at once.
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("A new version with more ringtones is out. Update now!", ((TextView) activity.findViewById(R.id.tvUpdate)).getText().toString());
        // The saved mode comes from the same response as the banner text.
        assertEquals(3, new PreferenceHelper(activity).getViewCountMode());

        activity.findViewById(R.id.btnDismiss).performClick();
        assertEquals(View.GONE, banner.getVisibility());

        // Runs the main-thread work queued by the dismiss before the banner is shown again.
        shadowOf(Looper.getMainLooper()).idle();
        // Shows the banner directly, so the update button can be tested without a second check.
        activity.displayUpdate("again");
        activity.findViewById(R.id.btnUpdate).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.dalbevia.iphone_ringtones_remix", store.getDataString());
    }

    @Test
    public void noBannerWhenTheInstalledVersionIsNotBelowMinVer() throws Exception {
        // A fresh root that holds only the update file and the hot list; any other request gets
        // 404.
        File files = Files.createTempDirectory("backend").toFile();
        Path update = files.toPath().resolve("iphone_ringtones_remix/update_ringtones.json");
        Path hot = files.toPath().resolve("resources/iphone_ringtones_remix_hot/extra.json");
        Files.createDirectories(update.getParent());
        Files.createDirectories(hot.getParent());
        // min_ver 1 together with view_count_mode 5 lets the test see that the response was read
        // while the banner stays hidden.
        Files.write(update, "{\"description\": \"Same version\", \"min_ver\": 1, \"view_count_mode\": 5}".getBytes());
        // Copied so the hot-list request still finds a file under this root.
        Files.copy(BackendServer.FILES.toPath().resolve("resources/iphone_ringtones_remix_hot/extra.json"), hot);
        launch(files);
        // Waiting for mode 5 proves the response was handled, so the banner check that follows
        // does not race it.
        waitFor(() -> new PreferenceHelper(activity).getViewCountMode() == 5);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutUpdate).getVisibility());
    }

    @Test
    public void searchFiltersEveryTabAfterAPauseAndClearingShowsAllAgain() throws Exception {
        launch();
        SearchView search = searchView();

        // false only sets the text without submitting; filtering comes after a pause, hence the
        // waitFor.
        search.setQuery("bell", false);
        waitFor(() -> rowNames(HOT).size() == 1);
        assertEquals(Collections.singletonList("BELL REMIX"), rowNames(HOT));
        assertEquals(Arrays.asList("ORIGINAL BELL"), rowNames(ORIGINAL_CUT));
        // Tabs with no match show the no-result text instead of rows.
        assertEquals(View.VISIBLE, tab(MARIMBA).getView().findViewById(R.id.tv_no_search_result).getVisibility());
        assertEquals(View.VISIBLE, tab(ON_DEMAND).getView().findViewById(R.id.tv_no_search_result).getVisibility());

        search.setQuery("xylo", false);
        waitFor(() -> rowNames(MARIMBA).size() == 1);
        assertEquals(Collections.singletonList("XYLOPHONE"), rowNames(MARIMBA));

        search.setQuery("", false);
        // An empty query restores every row: three in Hot and three in Marimba.
        waitFor(() -> rowNames(HOT).size() == 3 && rowNames(MARIMBA).size() == 3);
        assertEquals(View.GONE, tab(HOT).getView().findViewById(R.id.tv_no_search_result).getVisibility());

        search.setQuery("cat", false);
        waitFor(() -> rowNames(SMS).isEmpty());
        assertEquals(View.VISIBLE, tab(SMS).getView().findViewById(R.id.tv_no_search_result).getVisibility());

        // Submitting with true is what reports the query, and the log line is checked without
        // waiting.
        search.setQuery("harp", true);
        assertTrue(ShadowLog.getLogsForTag("Answers").stream().anyMatch(log -> log.msg.contains("query=harp")));
    }
}
