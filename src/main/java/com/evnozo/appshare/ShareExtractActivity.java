/*
 * Shows one or several installed apps passed in the launching intent's "appDetailsList" extra, and
 * lets the user share their APK files, save copies to a backup folder, or start uninstalling them.
 * With more than one app it fills a RecyclerView; with one it fills a details panel and may start
 * extract or share at once from intent flags. Each action runs as an AsyncTask: onPreExecute opens
 * the shared progressDialog through showProgress, the background loop walks appDetailsList and
 * publishes a 1-based count, and onPostExecute dismisses the dialog, then shows a message, opens a
 * share chooser or finishes. Extraction needs WRITE_EXTERNAL_STORAGE, and the permission callbacks
 * restart ExtractAppsTask once it is granted. State shared across these paths is appDetailsList,
 * the sharedUris list filled by copyApkToCache, and the default SharedPreferences holding
 * "backupPath".
 */
package com.evnozo.appshare;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.k;
import com.facebook.ads.n;
import com.facebook.ads.o;
import com.facebook.ads.p;
import com.facebook.ads.r;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evnozo.glab.appshare.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener for the share, extract and delete buttons, which onCreate
 * registers at its end; onClick tells them apart by view id.
 */
public class ShareExtractActivity extends android.support.v7.app.e implements View.OnClickListener {
    private TextView apkNameView, packageNameView, extractMessageView, successMessageView;
    private TextView apkSizeView;
    private TextView installDateView;
    private ImageView appIconView;
    LinearLayout buttonsLayout;
    RelativeLayout detailsLayout, extractMessageLayout;
    RecyclerView recyclerView;
    /**
     * Its size decides single-app or list mode everywhere: layout, menu, banner container height,
     * progress style and the extract message.
     */
    private List<AppDetailsObjectBean> appDetailsList = new ArrayList<>();
    private AppListAdapter adapter;
    /**
     * Holds the app beans plus the leading null slot added by ensureLeadingSlot, in the order
     * AppListAdapter shows them.
     */
    private List<Object> adapterItems = new ArrayList<>();
    private List<String> packageNames = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    RecyclerView.i recyclerLayoutManager;
    ProgressDialog progressDialog;
    /**
     * copyApkToCache first points this at the cache folder, then at the destination file, so after
     * a share it holds the last copied APK.
     */
    File extractedApkFile;
    private o nativeAdView;
    /**
     * requestStoragePermission and backupApk read this without a null check, so every path that
     * calls them assigns it first.
     */
    private SharedPreferences prefs;
    String backupPath;
    private String selectedPackageName;
    Boolean permissionFlag = false;
    private ImageView statusIconView;
    /**
     * Set to true only when the user is sent to the app settings screen, and cleared by
     * onActivityResult for request code 101.
     */
    private boolean resumePermissionPending = false;
    private com.facebook.ads.i interstitialAd;
    private FirebaseAnalytics analytics;
    private r bannerAd;
    /**
     * Written by the interstitial listener set up in showInterstitialAd: false in the callback
     * that receives an error, true in the one-argument a callback.
     */
    private boolean adLoaded = false;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_extract);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        // The analytics instance is used only in onClick, to log one SELECT_CONTENT event per
        // button press.
        analytics = FirebaseAnalytics.getInstance(this);

        // Runs here so interstitialAd is non-null before the action_ad menu item can reach
        // showInterstitialAd.
        initAds();

        Intent intent = getIntent();
        // This replaces the field's empty list with the list passed in the intent. If the extra is
        // missing this sets null, and the size() check below then throws.
        appDetailsList = (ArrayList) intent.getSerializableExtra("appDetailsList");
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        detailsLayout = (RelativeLayout) findViewById(R.id.relativeLayoutAppdetails);
        apkNameView = (TextView) findViewById(R.id.apkName);
        packageNameView = (TextView) findViewById(R.id.apkPackageNAme);
        extractMessageView = (TextView) findViewById(R.id.extractMessage);
        successMessageView = (TextView) findViewById(R.id.extractMessageSuccess);
        apkSizeView = (TextView) findViewById(R.id.apkSize);
        installDateView = (TextView) findViewById(R.id.apkInstallDate);
        appIconView = (ImageView) findViewById(R.id.appIconImage);
        buttonsLayout = (LinearLayout) findViewById(R.id.lienarButtons);
        extractMessageLayout = (RelativeLayout) findViewById(R.id.relativLayoutExtractMessage);
        statusIconView = (ImageView) findViewById(R.id.imageView);


        // More than one app selects list mode. The else branch reads element 0, so it expects at
        // least one app in the list.
        if (appDetailsList.size() > 1) {

            recyclerView.setVisibility(View.VISIBLE);
            detailsLayout.setVisibility(View.GONE);
            // For three selected apps the string passed here is "App Share (3 Apps Selected)".
            g().a("App Share (" + appDetailsList.size() + " Apps Selected)");

            // The beans are copied into adapterItems rather than shared, so inserting the leading
            // slot does not shift appDetailsList, which other methods still index from 0.
            adapterItems.clear();

            for (AppDetailsObjectBean appObject : appDetailsList) {
                adapterItems.add(appObject);
            }
            // With an app bean at the head, a null goes in at index 0, so the apps sit at adapter
            // positions 1 through size.
            adapterItems = ensureLeadingSlot(adapterItems);
            linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            // A GridLayoutManager with one column lays the items out as a single vertical list.
            recyclerLayoutManager = new GridLayoutManager(this, 1);

            recyclerView.setLayoutManager(recyclerLayoutManager);
            recyclerView.a(new LineDividerDecoration(getResources()));

            adapter = new AppListAdapter(this, adapterItems, true);
            recyclerView.setAdapter(adapter);

        } else {
            recyclerView.setVisibility(View.GONE);
            detailsLayout.setVisibility(View.VISIBLE);
            // Single-app mode: the details panel is filled entirely from element 0.
            packageNameView.setText(appDetailsList.get(0).getPackageName());
            apkNameView.setText(appDetailsList.get(0).getName());
            apkSizeView.setText(appDetailsList.get(0).getApkSize());
            installDateView.setText(appDetailsList.get(0).getApkInstallDate());
            // getAppIcon falls back to this app's launcher icon when the package is no longer
            // installed.
            appIconView.setImageDrawable(getAppIcon(appDetailsList.get(0).getPackageName()));
            android.support.v4.g.r.a(appIconView, "detail:header:image");
            android.support.v4.g.r.a(apkNameView, "detail:header:title");

            // Both flags default to false when absent, so a plain launch shows the panel with its
            // buttons and starts nothing.
            final Bundle extras = intent.getExtras();
            Boolean extract_flag = extras.getBoolean("extractOption", false);
            Boolean share_flag = extras.getBoolean("shareOption", false);
            if (extract_flag) {
                // Buttons are hidden because the action has already been chosen by the caller.
                buttonsLayout.setVisibility(View.INVISIBLE);
                // prefs must be set before requestStoragePermission, which reads and writes the
                // permission flag in it.
                prefs = PreferenceManager.getDefaultSharedPreferences(this);
                // Without the permission, extraction is deferred to one of the permission
                // callbacks; with it, ExtractAppsTask starts now.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission();
                } else {
                    new ExtractAppsTask().execute("");
                }
            }
            // Both flags can be true, and then extract and share run as two separate tasks; the
            // second task's progress dialog replaces the first.
            if (share_flag) {
                buttonsLayout.setVisibility(View.INVISIBLE);
                new ShareAppsTask().execute("");
            }

        }
        // Called after the mode is known, because loadBannerAd resizes the container and picks the
        // view height from appDetailsList's size.
        loadBannerAd();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // backupApk and onExtractDone read the "backupPath" preference again rather than this
        // field, so they see the default that backupApk may store.
        backupPath = prefs.getString("backupPath", "");

        // All three buttons route to onClick.
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.extract).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
    }

    /**
     * Asks PackageManager for the installed package's icon; a NameNotFoundException, for a package
     * that was removed, yields the app's own launcher icon instead.
     */
    public Drawable getAppIcon(String packname) {
        Drawable icon = null;
        try {
            icon = getPackageManager().getApplicationIcon(packname);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            icon = ContextCompat.getDrawable(this, R.mipmap.ic_launcher);
        }
        return icon;
    }

    // Puts a null placeholder at the head of the list unless it already starts with a native ad
    private List<Object> ensureLeadingSlot(List<Object> orig) {
        // The same list is changed in place and returned. An empty list also gets the null, giving
        // a one-element list [null].
        if (orig.isEmpty() || !(orig.get(0) instanceof n)) {
            orig.add(0, null);
        }
        return orig;
    }

    @Override
    protected void onPostResume() {
        // resumePermissionPending is set only after the user is sent to the app settings screen.
        // On return, extraction restarts once permission has been granted. onActivityResult with
        // code 101 starts extraction itself and clears the flag, so one grant runs
        // ExtractAppsTask once.
        if (resumePermissionPending && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            new ExtractAppsTask().execute("");
        }
        super.onPostResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated action_more item's visibility is then set in onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.menu_shareextract, menu);
        return true;
    }

    private void initAds() {
        interstitialAd = new com.facebook.ads.i(ShareExtractActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        com.facebook.ads.f.a("YOUR_TEST_DEVICE_HASH");
        interstitialAd.a();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_more);
        // The More options all act on element 0 only, so the item is hidden in list mode and shown
        // for a single app.
        if (appDetailsList.size() > 1) {
            item.setVisible(false);
        } else {
            item.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void showInterstitialAd() {
        // Registers the listener before the call below it, so the callbacks are in place for that
        // call.
        interstitialAd.a(new k() {
            @Override
            public void e(com.facebook.ads.b ad) {
                interstitialAd.a();
            }

            @Override
            public void a(com.facebook.ads.b ad, com.facebook.ads.d adError) {
                adLoaded = false;
                // The error's b() text is shown in a long toast.
                Toast.makeText(ShareExtractActivity.this, "Error: " + adError.b(), Toast.LENGTH_LONG)
                        .show();
            }

            @Override
            public void a(com.facebook.ads.b ad) {
                adLoaded = true;
            }

            @Override
            public void b(com.facebook.ads.b ad) {
            }

            @Override
            public void c(com.facebook.ads.b ad) {
            }

            @Override
            public void d(com.facebook.ads.b ad) {
            }
        });

        interstitialAd.b();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // action_more falls through to super without returning true, while action_ad is consumed
        // here.
        int id = item.getItemId();
        if (id == R.id.action_more) {
            showMoreOptionsDialog();
        }
        if (id == R.id.action_ad) {
            showInterstitialAd();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showMoreOptionsDialog() {
        // The choices come from R.array.moreOptions, and the switch maps index 0 to launching the
        // app, 1 to sharing its store link, 2 to opening its store page and 3 to its system
        // settings page.
        android.support.v7.app.d.a builder = new android.support.v7.app.d.a(this);
        builder.a("More Options");
        builder.a(this.getResources().getStringArray(R.array.moreOptions), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        try {
                            // getLaunchIntentForPackage returns null for a package with no launch
                            // activity; any failure starting it is caught and ignored, so the
                            // dialog just closes.
                            Intent intent = getPackageManager().getLaunchIntentForPackage(appDetailsList.get(0).getPackageName());
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                        break;
                    case 1:
                        shareAppLink();
                        break;

                    case 2: {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + appDetailsList.get(0).getPackageName()));
                        if (!tryStartActivity(intent)) {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appDetailsList.get(0).getPackageName()));
                            if (!tryStartActivity(intent)) {
                                Toast.makeText(
                                        ShareExtractActivity.this,
                                        "Could not open Android market.",
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                        break;
                    }
                    case 3:
                        // The package is kept in selectedPackageName before the details screen
                        // opens.
                        selectedPackageName = appDetailsList.get(0).getPackageName();
                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + selectedPackageName));
                            startActivity(intent);

                        } catch (ActivityNotFoundException e) {
                            // Used only when no activity handles the per-app details screen; it
                            // opens the general applications list instead.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            startActivity(intent);

                        }
                        break;

                    default:
                        break;
                }

            }

        });
        android.support.v7.app.d dialog = builder.b();
        dialog.show();

    }

    private void shareAppLink() {
        // Shares only the store URL as plain text, not the APK, for element 0.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appDetailsList.get(0).getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share via"));

    }

    /**
     * Returns false only for ActivityNotFoundException; any other exception from startActivity
     * still propagates to the caller.
     */
    private boolean tryStartActivity(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // 101 is the request code used when requestStoragePermission opens the app settings
            // screen. The result code is ignored: only the current permission state decides
            // whether extraction starts.
            case 101:
                resumePermissionPending = false;
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    new ExtractAppsTask().execute("");
                }
                break;

            // Request code 1, used by uninstallApp, lands here and is not acted on.
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grant) {
        super.onRequestPermissionsResult(requestCode, permissions, grant);
        switch (requestCode) {
            // 100 is the request code for the storage permission request, and grant[0] is its only
            // entry. An empty grant array goes on to the rationale check.
            case 100:
                if (grant.length > 0 && grant[0] == PackageManager.PERMISSION_GRANTED) {
                    new ExtractAppsTask().execute("");
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    android.support.v7.app.d.a builder = new android.support.v7.app.d.a(this);
                    builder.a("Need Storage Permission");
                    builder.b("This app needs storage permission");
                    builder.a("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                            ActivityCompat.requestPermissions(ShareExtractActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    100);
                        }
                    });
                    builder.b("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.c();
                } else {
                    // Reached when the permission is denied and no rationale is offered, so
                    // extraction does not start.
                    Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }
    }

    //Banner Ad
    public void loadBannerAd() {
        // In list mode the container is set to 130 dp tall. At density 2.0 this gives 130 × 2.0 +
        // 0.5 = 260.5, truncated to 260 px.
        if (appDetailsList.size() > 1) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.hscrollContainer);
            android.view.ViewGroup.LayoutParams params = layout.getLayoutParams();
            final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
            int pixels = (int) (130 * scale + 0.5f);
            params.height = pixels;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layout.setLayoutParams(params);
        }

        bannerAd = new r(getApplicationContext(), "YOUR_NATIVE_PLACEMENT_ID", 5);
        bannerAd.a(new r.a() {
            @Override
            public void a() {
                // List mode gets the HEIGHT_120 variant, while single-app mode gets HEIGHT_300,
                // which fits the taller details panel.
                if (appDetailsList.size() > 1) {
                    nativeAdView = new o(getApplicationContext(), bannerAd, p.a.HEIGHT_120);
                } else {
                    nativeAdView = new o(getApplicationContext(), bannerAd, p.a.HEIGHT_300);
                }
                ((LinearLayout) findViewById(R.id.hscrollContainer)).addView(nativeAdView);
            }

            @Override
            public void a(com.facebook.ads.d adError) {
                ((LinearLayout) findViewById(R.id.hscrollContainer)).setVisibility(View.INVISIBLE);
                slideView(buttonsLayout, 100);
            }
        });
        bannerAd.a();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;

        switch (v.getId()) {
            case R.id.extract:
                // As in onCreate, prefs is assigned before requestStoragePermission reads it.
                prefs = PreferenceManager.getDefaultSharedPreferences(this);
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission();
                } else {
                    new ExtractAppsTask().execute("");
                }
                // The event is logged on every tap, whether extraction started or waits for
                // permission.
                bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Extract_click_id");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Extract_click");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Extract_image");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                break;
            case R.id.share:
                // Share starts without a permission check; copyApkToCache writes only under
                // getExternalCacheDir.
                new ShareAppsTask().execute("");
                bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Share_click_id");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Share_click");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "share_image");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                break;
            case R.id.delete:
                // DeleteAppsTask ends by finishing this activity.
                new DeleteAppsTask().execute("");
                bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Delete_click_id");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Delete_click_id");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Delete_");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                break;
            default:
                break;
        }
    }

    private void requestStoragePermission() {
        // Three cases: a rationale dialog when the system allows one; a dialog leading to app
        // settings when the request has been made before, which the stored flag records; otherwise
        // a direct system request. On the first call the flag is false, so the system dialog is
        // shown.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            android.support.v7.app.d.a builder = new android.support.v7.app.d.a(this);
            builder.a("Need Storage Permission");
            builder.b("This app needs storage permission.");
            builder.a("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    ActivityCompat.requestPermissions(ShareExtractActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            100);
                }
            });
            builder.b("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.c();

        } else if (prefs.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
            android.support.v7.app.d.a builder = new android.support.v7.app.d.a(this);
            builder.a("Need Storage Permission");
            builder.b("This app needs storage permission.");
            builder.a("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // Set before leaving so that onPostResume can retry extraction when the user
                    // comes back.
                    resumePermissionPending = true;
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Uri.fromParts builds "package:" followed by this app's package name, the
                    // form the details settings screen expects.
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, 101);
                    Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                }
            });
            builder.b("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.c();
        } else {
            ActivityCompat.requestPermissions(ShareExtractActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    100);

        }

        // Runs after every branch, so any later call treats the permission as already requested.
        // The key is the permission name itself, and commit writes it synchronously.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        editor.commit();
    }


    /**
     * This collects one URI per successful copy and is read by ShareAppsTask.onShareReady. Each
     * share starts it anew.
     */
    ArrayList<Uri> sharedUris = new ArrayList<>();

    /**
     * Copies an installed app's base APK from ApplicationInfo.sourceDir into the 1ExtractedApk
     * folder under the external cache as "<appName>.apk", then appends its URI to sharedUris. Two
     * apps with the same name map to the same file, so the later copy replaces the earlier
     * contents while both URIs are added.
     */
    private void copyApkToCache(String packageName, String appName) {
        PackageManager packageManager = getPackageManager();
        ApplicationInfo applicationInformation = null;

        try {
            applicationInformation = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is gone is left out of the share.
            e.printStackTrace();
            return;
        }
        final String sourceDir = applicationInformation.sourceDir;

        File sourceFile = new File(sourceDir);

        try {
            String destPath = getExternalCacheDir() + "/1ExtractedApk";
            extractedApkFile = new File(destPath);
            // If the folder is missing and cannot be created, the method returns without adding a
            // URI, so that app is left out of the share.
            if (!extractedApkFile.isDirectory()) {
                if (!extractedApkFile.mkdirs()) {
                    return;
                }
            }

            File dest = new File(extractedApkFile.getPath() + "/" + appName + ".apk");
            extractedApkFile = dest;
            // An existing file is reused; opening a FileOutputStream on it truncates it before the
            // copy.
            if (!dest.exists()) {
                if (!dest.createNewFile()) {
                    return;
                }
            }
            InputStream in = new FileInputStream(sourceFile);
            OutputStream out = new FileOutputStream(dest);

            // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            System.out.println("File copied.");

            Uri fileUri = Uri.fromFile(dest);
            // The authority is this package's name followed by
            // ".com.evnozo.appshare.provider", and it has to match the FileProvider declared
            // in the manifest.
            Uri contentUri = android.support.v4.a.b.a(this, getApplicationContext().getPackageName() + ".com.evnozo.appshare.provider", dest);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sharedUris.add(contentUri);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                sharedUris.add(fileUri);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void uninstallApp(String packageName, String appName) {
        // EXTRA_RETURN_RESULT asks the uninstaller to report back through onActivityResult with
        // request code 1.
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        intent.setData(Uri.parse("package:" + packageName));
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        intent.putExtra("packageNameDeleted", packageName);
        // Sets this activity's result to the same intent, carrying "packageNameDeleted". With
        // several apps each call replaces it, so the caller receives the last package once the
        // activity finishes.
        setResult(RESULT_OK, intent);
        startActivityForResult(intent, 1);
    }

    /**
     * Copies an installed app's APK into the folder named by the "backupPath" preference, with a
     * file name built from the "extracted_app_name" preference. A package that cannot be found is
     * skipped.
     */
    private void backupApk(String packageName, String appName) {
        PackageManager packageManager = getPackageManager();
        ApplicationInfo applicationInformation = null;
        String versionName = "";
        try {
            // versionName is fetched before the ApplicationInfo. A missing package is skipped.
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
            applicationInformation = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        final String sourceDir = applicationInformation.sourceDir;
        File sourceFile = new File(sourceDir);
        File bkupFolder = null;
        try {
            String destPath = getExternalCacheDir() + "/1ExtractedApk";

            File destFolder = new File(destPath);

            if (!destFolder.isDirectory()) {
                // A cache folder that is missing and cannot be created ends the method before
                // anything is copied.
                if (!destFolder.mkdirs()) {
                    return;
                }
            }
            // An empty preference is replaced by StoragePaths.defaultBackupPath and saved, so
            // onExtractDone then shows a real path.
            if (prefs.getString("backupPath", "").length() < 1) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("backupPath", StoragePaths.defaultBackupPath);
                editor.commit();
            }
            String backUpPath = prefs.getString("backupPath", "");

            bkupFolder = new File(backUpPath);
            // The result of mkdirs is not checked; it is false when the folder already exists.
            bkupFolder.mkdirs();

            File dest = null;
            // File name layout chosen in the "extracted_app_name" preference
            int nameFormat = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("extracted_app_name", "1"));
            // For app "MyApp", version "2.1" and package "com.x": "1" gives MyApp.apk, "2" gives
            // MyApp_2.1.apk, "3" gives MyApp_com.x.apk, "4" gives MyApp_com.x_2.1.apk, and any
            // other number gives the same as "2".
            switch (nameFormat - 1) {
                case 0:
                    dest = new File(bkupFolder.getPath() + "/" + appName + ".apk");
                    break;
                case 1:
                    dest = new File(bkupFolder.getPath() + "/" + appName + "_" + versionName + ".apk");
                    break;
                case 2:
                    dest = new File(bkupFolder.getPath() + "/" + appName + "_" + packageName + ".apk");
                    break;
                case 3:
                    dest = new File(bkupFolder.getPath() + "/" + appName + "_" + packageName + "_" + versionName + ".apk");
                    break;
                default:
                    dest = new File(bkupFolder.getPath() + "/" + appName + "_" + versionName + ".apk");
            }

            // createNewFile returns false for an existing file, and that file is then truncated
            // and overwritten by the FileOutputStream below.
            dest.createNewFile();

            if (!dest.exists()) {
                if (!dest.createNewFile()) {
                    return;
                }
            }
            InputStream in = new FileInputStream(sourceFile);
            OutputStream out = new FileOutputStream(dest);


            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            System.out.println("File copied.");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showProgress(String title) {
    //Method to init and show progress
        dismissProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        // List mode shows a horizontal bar titled with the task name, and single-app mode shows a
        // spinner with a message. With three apps the bar moves 1/3, 2/3, 3/3 as the task
        // publishes 1, 2 and 3.
        if (appDetailsList.size() > 1) {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(title);
        } else {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(title);
        }
        // Not cancelable by back or outside taps; only dismissProgress closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        int progressLength = appDetailsList.size();
        progressDialog.setMax(progressLength);
        progressDialog.show();
    }

    public static float dpToPixels(float dp, Context context) {
        // Scales by densityDpi over DENSITY_DEFAULT (160). At 480 dpi the factor is 3.0, so 100 dp
        // becomes 300 px.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Animates translationY from 0 to slideHeight dp over 2000 ms, with translationX held at 0.
     * Nothing resets the view at the end, so it stays moved.
     */
    void slideView(final View view, int slideHeight) {
        final float distance = dpToPixels(slideHeight, this);

        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, 0),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, distance));
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {

            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }

        });
        animator.setDuration(2000);
        animator.start();
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog here keeps it from outliving the activity's window.
        dismissProgress();
        android.support.v4.app.a.b(this);
        super.onDestroy();
    }

    private void dismissProgress() {
        // Safe to call before any task has created a dialog.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    class ExtractAppsTask extends AsyncTask<String, Integer, String> {
        int progressCount = 0;

        @Override
        protected void onPreExecute() {
            String title = ShareExtractActivity.this.getResources().getString(R.string.extractingTitle);
            showProgress(title);
        }

        @Override
        protected String doInBackground(String... params) {
            return extractApps(params);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        @Override
        protected void onPostExecute(String result) {
            onExtractDone(result);
        }

        /**
         * Reloads appDetailsList from the intent on the background thread, then backs up each app
         * in turn. The last published value equals the list size, which is the dialog's max.
         */
        protected String extractApps(String... params) {
            Intent intent = getIntent();
            appDetailsList = (ArrayList) intent.getSerializableExtra("appDetailsList");
            int index = 0;
            for (AppDetailsObjectBean appDetailsObject : appDetailsList) {
                backupApk(appDetailsObject.getPackageName(), appDetailsObject.getName());
                publishProgress(++index);
            }
            return "Executed";
        }

        protected void updateProgress(Integer... values) {
            progressDialog.setProgress(values[0]);
        }

        protected void onExtractDone(String result) {
            // The path shown is the preference value, which backupApk has filled with the default
            // if it was empty.
            String actualBackupPath = prefs.getString("backupPath", "");
            dismissProgress();
            // The two branches differ only in singular or plural wording. statusIconView's
            // drawable must be Animatable for the cast below to succeed.
            if (appDetailsList.size() > 1) {
                extractMessageLayout.setVisibility(View.VISIBLE);
                extractMessageView.setSelected(true);
                successMessageView.setText("Success : Apps are Extracted ");
                extractMessageView.setText("Path : " + actualBackupPath);
                ((Animatable) statusIconView.getDrawable()).start();
            } else {
                extractMessageLayout.setVisibility(View.VISIBLE);
                extractMessageView.setSelected(true);
                successMessageView.setText("Success : App is Extracted ");
                extractMessageView.setText("Path : " + actualBackupPath);
                ((Animatable) statusIconView.getDrawable()).start();

            }

        }
    }

    class ShareAppsTask extends AsyncTask<String, Integer, String> {
        int progressCount = 0;

        @Override
        protected void onPreExecute() {
            String title = ShareExtractActivity.this.getResources().getString(R.string.loadingSharingApps);
            showProgress(title);
        }

        @Override
        protected String doInBackground(String... params) {
            return collectApks(params);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        @Override
        protected void onPostExecute(String result) {
            onShareReady(result);
        }

        protected void updateProgress(Integer... values) {
            progressDialog.setProgress(values[0]);
        }

        protected String collectApks(String... params) {
            int index = 0;
            // Cleared before copying so the chooser receives only this run's URIs; a failed copy
            // adds nothing, and the list can end up empty.
            sharedUris.clear();
            for (AppDetailsObjectBean appDetailsObject : appDetailsList) {
                copyApkToCache(appDetailsObject.getPackageName(), appDetailsObject.getName());
                publishProgress(++index);
            }
            return "Executed";
        }

        protected void onShareReady(String result) {
            dismissProgress();
            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("*/*");
            shareIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, sharedUris);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(Intent.createChooser(shareIntent, ShareExtractActivity.this.getResources().getString(R.string.shareUsing)));
        }
    }

    class DeleteAppsTask extends AsyncTask<String, Integer, String> {
        int progressCount = 0;

        @Override
        protected void onPreExecute() {
            String title = ShareExtractActivity.this.getResources().getString(R.string.deleteApps);
            showProgress(title);
        }

        @Override
        protected String doInBackground(String... params) {
            return deleteApps(params);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        @Override
        protected void onPostExecute(String result) {
            onDeleteDone(result);
        }

        protected void updateProgress(Integer... values) {
            progressDialog.setProgress(values[0]);
        }

        /**
         * Starts one uninstall screen per app in list order, reloading appDetailsList from the
         * intent first, and publishes a 1-based count after each.
         */
        protected String deleteApps(String... params) {
            Intent intent = getIntent();
            appDetailsList = (ArrayList) intent.getSerializableExtra("appDetailsList");
            int index = 0;
            for (AppDetailsObjectBean appDetailsObject : appDetailsList) {
                uninstallApp(appDetailsObject.getPackageName(), appDetailsObject.getName());
                publishProgress(++index);
            }
            return "Executed";
        }

        /**
         * Finishes right after the uninstall screens are started, which delivers the result set in
         * uninstallApp to the caller.
         */
        protected void onDeleteDone(String result) {
            dismissProgress();
            ShareExtractActivity.this.finish();
        }

    }

}
