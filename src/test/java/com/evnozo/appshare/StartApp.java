/*
 * Installs three user apps through TestApps before building MainActivity, so the package manager
 * already holds them when setup() takes the activity through create, start and resume. It then
 * reads the text of the list's rows and renders the laid-out decor view into a bitmap. NATIVE
 * graphics mode is what lets screen.draw produce real pixels.
 */
package com.evnozo.appshare;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnozo.glab.appshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric: registers a few installed apps, launches MainActivity,
 * prints each row and saves a picture of the screen as target/main-screen.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApps.install(app, "Notes", "org.example.notes", "2.1", 1700000000000L, 48000, false);
        TestApps.install(app, "Camera", "org.example.camera", "5.0", 1710000000000L, 120000, false);
        TestApps.install(app, "Weather", "org.example.weather", "1.3", 1690000000000L, 9000, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup list = activity.findViewById(R.id.my_recycler_view);
        // Index 0 is skipped, so only children from the second on are printed as app rows.
        for (int i = 1; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(text(row, R.id.apkName) + " | " + text(row, R.id.apkPackageNAme)
                    + " | " + text(row, R.id.apkSize) + " | " + text(row, R.id.apkInstallDate));
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap is sized from the decor view after setup() has laid it out, and a zero width
        // or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, the module root under Maven, and its
        // target folder must already exist or FileOutputStream throws.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
