package com.evnozo.appshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnozo.glab.appshare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void installApps() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApps.install(app, "Notes", "org.example.notes", "2.1", 3000L, 200, false);
        TestApps.install(app, "camera", "org.example.camera", "5.0", 1000L, 300, false);
        TestApps.install(app, "Weather", "org.example.weather", "1.3", 2000L, 100, false);
        TestApps.install(app, "Launcher", "org.example.launcher", "9", 500L, 400, true);
    }

    private List<String> shownNames(MainActivity activity) {
        ViewGroup list = activity.findViewById(R.id.my_recycler_view);
        assertNotNull("row 0 is the ad slot", list.getChildAt(0).findViewById(R.id.native_ad_social_context));
        List<String> names = new ArrayList<>();
        for (int i = 1; i < list.getChildCount(); i++) {
            TextView pkg = list.getChildAt(i).findViewById(R.id.apkPackageNAme);
            if (pkg.getText().toString().startsWith("org.example.")) {
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.apkName)).getText().toString());
            }
        }
        return names;
    }

    private List<String> namesWith(String sortOption, String listOption) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("sortOption", sortOption).putString("appListOptions", listOption).commit();
        return shownNames(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void listsUserAppsByNameAfterTheAdSlot() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("camera", "Notes", "Weather"), shownNames(activity));
        // Row 1 is App Share itself, which the package manager lists too.
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.my_recycler_view)).getChildAt(2);
        assertEquals("org.example.camera", ((TextView) row.findViewById(R.id.apkPackageNAme)).getText().toString());
        assertEquals(android.text.format.Formatter.formatShortFileSize(app, 300),
                ((TextView) row.findViewById(R.id.apkSize)).getText().toString());
    }

    @Test
    public void sortOptionOrdersByInstallDateOrSize() {
        assertEquals(Arrays.asList("Notes", "Weather", "camera"), namesWith("2", "1"));
        assertEquals(Arrays.asList("camera", "Notes", "Weather"), namesWith("3", "1"));
    }

    @Test
    public void appListOptionsChoosesSystemOrAllApps() {
        assertEquals(Arrays.asList("Launcher"), namesWith("1", "2"));
        assertEquals(Arrays.asList("camera", "Launcher", "Notes", "Weather"), namesWith("1", "3"));
    }

    @Test
    public void menuOpensTheOtherScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] items = {R.id.action_settings, R.id.action_about, R.id.action_privacy, R.id.action_translate, R.id.action_licences};
        Class<?>[] screens = {SettingsPrefActivity.class, About.class, PrivacyPolicy.class, Translate.class, AboutLibraries.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void settingsResultReloadsTheList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sortOption", "3").commit();
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList("camera", "Notes", "Weather"), shownNames(activity));
    }
}
