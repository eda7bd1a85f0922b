/*
 * Base for app tests that start the local BackendServer, point the app's services at it and launch
 * MainActivity through Robolectric with a launcher intent. Launch order matters: the backend URL
 * property must be set and library statics and providers reset before the activity is built,
 * because the services read the property when they are created. Once launched, the helpers find
 * tabs, rows, dialogs and views from the activity and advance the main looper, and waitFor polls
 * it until network results have arrived. The backend is stopped after each test.
 */
package com.dalbevia.iphone_ringtones_remix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalbevia.iphone_ringtones_remix.data.remote.ServiceUtils;
import com.dalbevia.iphone_ringtones_remix.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;

import backend.BackendServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Launches MainActivity as the launcher would, against the backend stand-in serving the given
 * files, and reads the tabs' rows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Positions of the tabs in the main view pager, passed to tab, rows and rowNames.
     */
    public static final int MARIMBA = 0, HOT = 1, ON_CLOUD = 2, ORIGINAL_CUT = 3, ON_DEMAND = 4, SMS = 5;

    protected HttpServer backend;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected MainActivity launch() throws Exception {
        return launch(BackendServer.FILES);
    }

    protected MainActivity launch(File backendFiles) throws Exception {
        backend = BackendServer.start(backendFiles);
        // Must be set before the activity creates its services, as ServiceUtils.createService
        // reads this property.
        System.setProperty(ServiceUtils.BACKEND_PROPERTY, BackendServer.url(backend));
        // Each test is a fresh process: the libraries' statics start anew, and the manifest's
        // providers are created as a device creates them at the process start (Robolectric does not).
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(Class.forName("android.arch.lifecycle.LifecycleDispatcher"), "sInitialized", new AtomicBoolean(false));
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.dalbevia.iphone_ringtones_remix.lifecycle-trojan");
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // An ACTION_MAIN intent in the launcher category, as the launcher sends.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup takes the activity through create, start, resume and becoming visible.
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
        // The app is ready only once the hot tab shows at least one row from the backend.
        waitFor(() -> rowNames(HOT).size() > 0);
        return activity;
    }

    /** Every tone plays, as on a device; Robolectric's player needs to be told so. */
    @Before
    public void everyToneCanPlay() {
        // Every data source reports a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            // A delay of 0 stops the server without waiting for exchanges in progress; it is
            // skipped when no test launched one.
            backend.stop(0);
        }
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(BooleanSupplier condition) {
        // A do-while loop checks the condition at least once, and the 20 ms sleeps give background
        // threads time to deliver results between looper runs.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a RuntimeException instead of an AssertionError.
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    protected Fragment tab(int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Callers read the fragment's view, so the adapter's getItem must return the fragment that
        // is on screen.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    protected RecyclerView rows(int tab) {
        View root = tab(tab).getView();
        View soundboard = root.findViewById(R.id.rv_soundboard);
        // Soundboard tabs hold rv_soundboard, and other tabs fall back to rv_extra_ringtone; when
        // neither exists, this returns null.
        return (RecyclerView) (soundboard != null ? soundboard : root.findViewById(R.id.rv_extra_ringtone));
    }

    protected List<String> rowNames(int tab) {
        List<String> names = new ArrayList<>();
        RecyclerView rows = rows(tab);
        // Reads only the rows laid out as children, so rows scrolled out of view are not listed.
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
        }
        return names;
    }

    /** The dialog on top, once the main looper has shown it. */
    protected static MaterialDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        // Throws ClassCastException when the latest dialog is not a MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** The alert shown last, once the main looper has shown it. */
    protected static AlertDialog shownAlert() {
        Predicate<Dialog> shown = dialog -> dialog instanceof AlertDialog && dialog.isShowing();
        // Only alerts still showing count, and the last of them in shown order is returned.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(shown));
        return (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(shown).reduce((first, last) -> last).get();
    }

    protected static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the dialog's list item at that position. */
    protected static void tapItem(MaterialDialog dialog, int position) {
        // The item must be laid out; otherwise no view holder is found and this throws.
        dialog.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tapPositive(MaterialDialog dialog) {
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The search box in the action bar. */
    protected SearchView searchView() {
        return find(activity.getWindow().getDecorView(), SearchView.class);
    }

    /**
     * Depth-first in child order, with the view itself first; returns the first match or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The file of that name in the app's external cache. */
    protected File cached(String name) {
        // The file need not exist; callers check for it themselves.
        return new File(activity.getExternalCacheDir(), name);
    }

    protected View row(int tab, String name) {
        List<String> names = rowNames(tab);
        if (!names.contains(name)) {
            // The error lists the visible row names to show what was found instead.
            throw new AssertionError(name + " not in " + names);
        }
        // The index among the names equals the child index, as rowNames reads the children in
        // order.
        return rows(tab).getChildAt(names.indexOf(name));
    }
}
