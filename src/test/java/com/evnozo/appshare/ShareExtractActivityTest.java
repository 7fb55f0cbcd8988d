package com.evnozo.appshare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnozo.glab.appshare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareExtractActivityTest {
    private Application app;
    private File notesApk;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        notesApk = TestApps.install(app, "Notes", "org.example.notes", "2.1", 3000L, 2500, false);
        TestApps.install(app, "Camera", "org.example.camera", "5.0", 1000L, 700, false);
        TestApps.install(app, "Weather", "org.example.weather", "1.3", 2000L, 900, false);
    }

    private static AppDetailsObjectBean bean(String name, String pkg) {
        return new AppDetailsObjectBean(name, pkg, "2.4 kB", "Jan 1, 1970", 3000L, 2500L);
    }

    private Intent detailsOf(AppDetailsObjectBean... beans) {
        return new Intent(app, ShareExtractActivity.class)
                .putExtra("appDetailsList", new ArrayList<>(Arrays.asList(beans)));
    }

    private ShareExtractActivity start(Intent intent) {
        ShareExtractActivity activity = Robolectric.buildActivity(ShareExtractActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private File backupFolder() {
        return new File(PreferenceManager.getDefaultSharedPreferences(app).getString("backupPath", ""));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ViewGroup rowOf(MainActivity main, String pkg) {
        ViewGroup list = main.findViewById(R.id.my_recycler_view);
        for (int i = 1; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.apkPackageNAme);
            if (view.getText().toString().equals(pkg)) {
                return (ViewGroup) list.getChildAt(i);
            }
        }
        throw new AssertionError(pkg);
    }

    private Intent openFromRow(int viewId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rowOf(main, "org.example.notes").findViewById(viewId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareExtractActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void rowTapShowsTheAppsDetails() {
        ColorDrawable icon = new ColorDrawable(0xff0000ff);
        shadowOf(app.getPackageManager()).setApplicationIcon("org.example.notes", icon);
        ShareExtractActivity activity = start(openFromRow(R.id.relativeLayoutAppdetailsSubContainer));
        assertEquals("Notes", text(activity, R.id.apkName));
        assertEquals("org.example.notes", text(activity, R.id.apkPackageNAme));
        assertEquals(android.text.format.Formatter.formatShortFileSize(app, 2500), text(activity, R.id.apkSize));
        assertFalse(text(activity, R.id.apkInstallDate).isEmpty());
        assertEquals(icon, ((ImageView) activity.findViewById(R.id.appIconImage)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lienarButtons).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.relativLayoutExtractMessage).getVisibility());
        assertNotNull(activity.getActionBar());
    }

    @Test
    public void missingIconFallsBackToTheLauncherIcon() {
        ShareExtractActivity activity = start(detailsOf(bean("Gone", "org.example.gone")));
        assertNotNull(((ImageView) activity.findViewById(R.id.appIconImage)).getDrawable());
    }

    @Test
    public void rowExtractActionCopiesTheApkAtOnce() throws Exception {
        grantStorage();
        ShareExtractActivity activity = start(openFromRow(R.id.extractOption));
        File copy = new File(backupFolder(), "Notes.apk");
        assertArrayEquals(Files.readAllBytes(notesApk.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativLayoutExtractMessage).getVisibility());
        assertEquals("Success : App is Extracted ", text(activity, R.id.extractMessageSuccess));
        assertEquals("Path : " + backupFolder(), text(activity, R.id.extractMessage));
        assertTrue(((AnimationDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).isRunning());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lienarButtons).getVisibility());
    }

    @Test
    public void extractAndShareOptionsTogetherLeaveNoDialogShowing() {
        grantStorage();
        ShareExtractActivity activity = start(detailsOf(bean("Notes", "org.example.notes"))
                .putExtra("extractOption", true).putExtra("shareOption", true));
        assertTrue(new File(backupFolder(), "Notes.apk").exists());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertNoProgressShowing();
    }

    @Test
    public void extractNamesTheCopyPerSetting() {
        grantStorage();
        String[] names = {"Notes.apk", "Notes_2.1.apk", "Notes_org.example.notes.apk", "Notes_org.example.notes_2.1.apk", "Notes_2.1.apk"};
        for (int choice = 1; choice <= 5; choice++) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("extracted_app_name", "" + choice).commit();
            ShareExtractActivity activity = start(detailsOf(bean("Notes", "org.example.notes")));
            activity.findViewById(R.id.extract).performClick();
            idle();
            assertTrue(names[choice - 1], new File(backupFolder(), names[choice - 1]).delete());
        }
    }

    @Test
    public void extractWithoutPermissionAsksThenExtractsOnceGranted() {
        ShareExtractActivity activity = start(detailsOf(bean("Notes", "org.example.notes")));
        activity.findViewById(R.id.extract).performClick();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(new File(backupFolder(), "Notes.apk").exists());
        grantStorage();
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(new File(backupFolder(), "Notes.apk").exists());
    }

    @Test
    public void refusedPermissionShowsRationaleWhoseGrantAsksAgain() {
        ShareExtractActivity activity = start(detailsOf(bean("Notes", "org.example.notes")));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertEquals("Unable to get Permission", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void askedBeforeLeadsToTheSettingsScreenThenExtractsOnce() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true).commit();
        ActivityController<ShareExtractActivity> controller =
                Robolectric.buildActivity(ShareExtractActivity.class, detailsOf(bean("Notes", "org.example.notes"))).setup();
        ShareExtractActivity activity = controller.get();
        idle();
        activity.findViewById(R.id.extract).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, settings.requestCode);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        controller.pause().stop();
        grantStorage();
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        controller.restart().resume().postResume();
        idle();
        assertTrue(new File(backupFolder(), "Notes.apk").exists());
        assertNoProgressShowing();
        controller.pause().resume().postResume();
        idle();
        assertEquals(1, countProgressDialogs());
    }

    private static void assertNoProgressShowing() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a progress dialog is left showing", dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    private static int countProgressDialogs() {
        int count = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += dialog instanceof ProgressDialog ? 1 : 0;
        }
        return count;
    }

    @Test
    public void shareSendsAContentUriThatServesTheApk() throws Exception {
        ShareExtractActivity activity = start(openFromRow(R.id.shareOption));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        assertEquals("com.evnozo.glab.appshare.com.evnozo.appshare.provider", uris.get(0).getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uris.get(0))) {
            assertArrayEquals(Files.readAllBytes(notesApk.toPath()), in.readAllBytes());
        }

        activity.findViewById(R.id.share).performClick();
        idle();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("a second share sends the app once", 1, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void deleteAsksToUninstallEachAppThenFinishes() {
        ShareExtractActivity activity = start(detailsOf(bean("Notes", "org.example.notes"), bean("Camera", "org.example.camera")));
        activity.findViewById(R.id.delete).performClick();
        idle();
        List<String> asked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Intent uninstall = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
            asked.add(uninstall.getDataString());
        }
        assertTrue(asked.containsAll(Arrays.asList("package:org.example.notes", "package:org.example.camera")));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void severalAppsAreListedAndExtractedTogether() {
        grantStorage();
        ShareExtractActivity activity = start(detailsOf(bean("Notes", "org.example.notes"),
                bean("Camera", "org.example.camera"), bean("Weather", "org.example.weather")));
        assertEquals("App Share (3 Apps Selected)", activity.getActionBar().getTitle().toString());
        ViewGroup list = activity.findViewById(R.id.my_recycler_view);
        assertEquals(4, list.getChildCount());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.extractOption).getVisibility());
        assertFalse(optionsMenu(activity).findItem(R.id.action_more).isVisible());

        activity.findViewById(R.id.extract).performClick();
        idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, progress.getMax());
        assertEquals(3, progress.getProgress());
        for (String name : new String[]{"Notes", "Camera", "Weather"}) {
            assertTrue(name, new File(backupFolder(), name + ".apk").exists());
        }
        assertEquals("Success : Apps are Extracted ", text(activity, R.id.extractMessageSuccess));
    }

    private static Menu optionsMenu(Activity activity) {
        Menu menu = new org.robolectric.fakes.RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    private Intent chooseMoreOption(ShareExtractActivity activity, int which) {
        shadowOf(activity).clickMenuItem(R.id.action_more);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void moreOptionsStartEachIntent() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("org.example.notes");
        ActivityInfo main = new ActivityInfo();
        main.packageName = "org.example.notes";
        main.name = "org.example.notes.Main";
        shadowOf(app.getPackageManager()).addOrUpdateActivity(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("org.example.notes", "org.example.notes.Main"),
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        ShareExtractActivity activity = start(detailsOf(bean("Notes", "org.example.notes")));
        assertTrue(optionsMenu(activity).findItem(R.id.action_more).isVisible());

        assertEquals("org.example.notes", chooseMoreOption(activity, 0).getComponent().getPackageName());
        Intent link = chooseMoreOption(activity, 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=org.example.notes", link.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://details?id=org.example.notes", chooseMoreOption(activity, 2).getDataString());
        assertEquals("package:org.example.notes", chooseMoreOption(activity, 3).getDataString());
    }

    @Test
    public void storePageFallsBackToTheWebThenToAToast() {
        ShareExtractActivity activity = start(detailsOf(bean("Notes", "org.example.notes")));
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.example.notes"));
        TestApps.browserFor(app, web);
        assertEquals(web.getDataString(), chooseMoreOption(activity, 2).getDataString());

        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(web, "org.example.browser");
        assertNull(chooseMoreOption(activity, 2));
        assertEquals("Could not open Android market.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unfilledAdsHideTheBannerAndReportTheirError() {
        ShareExtractActivity activity = start(detailsOf(bean("Notes", "org.example.notes")));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.hscrollContainer).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(ShareExtractActivity.dpToPixels(100, activity),
                activity.findViewById(R.id.lienarButtons).getTranslationY(), 0.5f);

        shadowOf(activity).clickMenuItem(R.id.action_ad);
        idle();
        assertEquals("Error: No fill", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adRowShowsTheNoAdTextOrAnAdInEitherLayout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View adRow = ((ViewGroup) main.findViewById(R.id.my_recycler_view)).getChildAt(0);
        assertEquals(app.getString(R.string.noAdLoadedTitle),
                ((TextView) adRow.findViewById(R.id.native_ad_social_context)).getText().toString());

        com.facebook.ads.n ad = new com.facebook.ads.n(main, "placement") {
            @Override public String h() { return "Title"; }
            @Override public String i() { return "Body"; }
            @Override public String j() { return "Install"; }
            @Override public String k() { return "Liked by 5"; }
        };
        List<Object> items = new ArrayList<>();
        items.add(ad);
        try {
            for (int layout = 1; layout <= 2; layout++) {
                AppListAdapter.adLayout = layout;
                android.support.v7.widget.RecyclerView list = new android.support.v7.widget.RecyclerView(main, null);
                list.setAdapter(new AppListAdapter(main, items, false));
                View row = list.getChildAt(0);
                assertEquals("Install", ((TextView) row.findViewById(R.id.native_ad_call_to_action)).getText().toString());
                assertEquals("Liked by 5", ((TextView) row.findViewById(R.id.native_ad_social_context)).getText().toString());
                ViewGroup adViews = row.findViewById(layout == 1 ? R.id.ad_choices_container : R.id.ad_unitLinearLayout);
                assertEquals(1, adViews.getChildCount());
            }
            assertFalse(NativeAdViewHolder.isAdEmpty);
        } finally {
            AppListAdapter.adLayout = 2;
        }
    }
}
