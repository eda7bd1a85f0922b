package com.dalbevia.iphone_ringtones_remix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: runs the app in its host, Robolectric, against the backend stand-in as
 * the launcher would start it, prints each tab with its rows and the update banner, and writes
 * target/main-screen.png. Run it with: mvn -q test-compile exec:exec@start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {
    public static void main(String[] args) {
        JUnitCore core = new JUnitCore();
        core.addListener(new TextListener(System.out));
        System.exit(core.run(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        launch();
        View banner = activity.findViewById(R.id.layoutUpdate);
        waitFor(() -> banner.getVisibility() == View.VISIBLE && rowNames(ON_DEMAND).size() > 0);

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            System.out.println(pager.getAdapter().getPageTitle(page) + ":");
            rowNames(page).forEach(name -> System.out.println("  " + name));
        }
        System.out.println("Update banner: " + ((TextView) activity.findViewById(R.id.tvUpdate)).getText());
        System.out.println("Screen: " + png.getPath());
    }
}
