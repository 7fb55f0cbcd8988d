package com.evnozo.appshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;

import net.rdrei.android.dirchooser.c;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsPrefActivityTest {
    private Application app;
    private SettingsPrefActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sortOption", "3").commit();
        activity = Robolectric.buildActivity(SettingsPrefActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Preference pref(String key) {
        return ((PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content)).findPreference(key);
    }

    private void click(String key) {
        Preference preference = pref(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        idle();
    }

    private c chooser() {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof c) {
                return (c) fragment;
            }
        }
        return null;
    }

    @Test
    public void listSettingsShowTheirChosenEntry() {
        assertEquals("Size", pref("sortOption").getSummary().toString());
        assertEquals("User apps", pref("appListOptions").getSummary().toString());
        assertEquals("Name", pref("extracted_app_name").getSummary().toString());
        Preference sort = pref("sortOption");
        sort.getOnPreferenceChangeListener().onPreferenceChange(sort, "2");
        assertEquals("Install date", sort.getSummary().toString());
    }

    @Test
    public void chosenBackupFolderIsSavedAndShown() {
        assertEquals(StoragePaths.defaultBackupPath, pref("key_gallery_name").getSummary().toString());
        File sub = new File(StoragePaths.defaultBackupPath, "old");
        sub.mkdirs();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click("key_gallery_name");
        ViewGroup view = (ViewGroup) chooser().getView();
        ListView folders = (ListView) view.getChildAt(1);
        folders.performItemClick(null, 1, 1);
        view.getChildAt(2).performClick();
        idle();
        assertEquals(sub.getPath(), PreferenceManager.getDefaultSharedPreferences(app).getString("backupPath", ""));
        assertEquals(sub.getPath(), pref("key_gallery_name").getSummary().toString());
        assertNull(chooser());
    }

    @Test
    public void folderChooserWaitsForThePermission() {
        click("key_gallery_name");
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(chooser());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onRequestPermissionsResult(100, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(100, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        c shown = chooser();
        ((ViewGroup) shown.getView()).getChildAt(3).performClick();
        idle();
        assertNull("cancel closes the chooser", chooser());
    }

    @Test
    public void feedbackOpensAMailChooserWithTheDeviceDetails() {
        click("key_send_feedback");
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device Model"));
    }

    @Test
    public void storePagesFallBackToTheWebThenToAToast() {
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evnozo.glab.voicerecorder"));
        TestApps.browserFor(app, web);
        click("key_download_voice_recorder");
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());

        click("key_send_rate");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(com.evnozo.glab.appshare.R.string.couldNotOpenAndroidMarket), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listChangeMakesBackAndUpAskForARefresh() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("appListOptions", "3").commit();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        int reuse = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals("the open main screen is reused, not started again", reuse, main.getFlags() & reuse);
    }
}
