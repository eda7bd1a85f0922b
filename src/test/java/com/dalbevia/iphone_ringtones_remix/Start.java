package com.dalbevia.iphone_ringtones_remix;

import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalbevia.iphone_ringtones_remix.data.remote.ServiceUtils;
import com.dalbevia.iphone_ringtones_remix.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: runs the app in its host, Robolectric, against the backend stand-in as
 * the launcher would start it, prints each tab with its rows and the update banner, and writes
 * target/main-screen.png. Run it with: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) {
        JUnitCore core = new JUnitCore();
        core.addListener(new TextListener(System.out));
        System.exit(core.run(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        HttpServer backend = BackendServer.start(BackendServer.FILES);
        System.setProperty(ServiceUtils.BACKEND_PROPERTY, BackendServer.url(backend));
        // A device creates the manifest's providers when the process starts; Robolectric does not.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.dalbevia.iphone_ringtones_remix.lifecycle-trojan");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // The replies come on the io threads and are handed to the main looper.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getPath());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            System.out.println(pager.getAdapter().getPageTitle(page) + ":");
            View root = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
            RecyclerView rows = root.findViewById(R.id.rv_soundboard) != null
                    ? (RecyclerView) root.findViewById(R.id.rv_soundboard) : root.findViewById(R.id.rv_extra_ringtone);
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 4000);
            for (int row = 0; row < rows.getChildCount(); row++) {
                System.out.println("  " + ((TextView) rows.getChildAt(row).findViewById(R.id.tv_content)).getText());
            }
        }
        View banner = activity.findViewById(R.id.layoutUpdate);
        System.out.println("Update banner: " + (banner.getVisibility() == View.VISIBLE
                ? ((TextView) activity.findViewById(R.id.tvUpdate)).getText() : "hidden"));

        backend.stop(0);
    }
}
