/*
 * Fakes installed apps for Robolectric tests. install writes a filler APK of exactly the requested
 * size into the cache directory and registers a PackageInfo whose sourceDir points at it, so code
 * measuring that file sees the given size. browserFor makes the package manager resolve one intent
 * to a single browser activity.
 */
package com.evnozo.appshare;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Registers installed apps, each with a real APK file, in Robolectric's package manager. */
class TestApps {
    static File install(Context context, String label, String packageName, String version,
                        long firstInstallTime, int size, boolean system) throws IOException {
        File apk = new File(context.getCacheDir(), packageName + ".apk");
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // Each filler byte keeps only the low 8 bits: for org.example.notes (17 characters),
            // byte 0 is 17, byte 1 is 48 and byte 9 is 296 - 256 = 40.
            bytes[i] = (byte) (i * 31 + packageName.length());
        }
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(bytes);
        }
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.sourceDir = apk.getPath();
        // loadLabel returns nonLocalizedLabel when it is set, so no string resource is needed.
        app.nonLocalizedLabel = label;
        app.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.firstInstallTime = firstInstallTime;
        info.applicationInfo = app;
        shadowOf(context.getPackageManager()).installPackage(info);
        return apk;
    }

    /** Makes a browser answer the given web page. */
    static void browserFor(Context context, Intent web) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, browser);
    }
}
