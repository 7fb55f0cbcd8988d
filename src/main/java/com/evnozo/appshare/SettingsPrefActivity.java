/*
 * Runs a preference screen that shows list-setting summaries, lets the user pick a backup folder
 * after a storage-permission check, and opens a feedback email and store pages. State moves
 * through static fields: onCreate fills sharedPrefs and currentBackupPath, the fragment stores
 * backupPathPref, and the callback a(path) writes the chosen folder to both the stored backupPath
 * and that preference's summary. Tapping the folder entry runs checkPermissionAndChooseDirectory,
 * which either shows directoryChooser at once or goes through requestStoragePermission and
 * onRequestPermissionsResult with request code 100. Changes to sortOption or appListOptions set
 * needsRefresh, which onBackPressed turns into RESULT_OK.
 */
package com.evnozo.appshare;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.evnozo.glab.appshare.R;

import net.rdrei.android.dirchooser.b;
import net.rdrei.android.dirchooser.c;

import java.io.File;

public class SettingsPrefActivity extends AppCompatPreferenceActivity
    implements c.a {
  private static final String TAG = SettingsPrefActivity.class.getSimpleName();
  /**
   * Static so the static summary listener and the fragment can reach it; it stays null until
   * onCreate or checkPermissionAndChooseDirectory assigns it.
   */
  static SharedPreferences sharedPrefs;
  /**
   * Read once in onCreate and used by the fragment as the folder summary at start; a(path) does
   * not update it.
   */
  static String currentBackupPath;
  /**
   * Set by the fragment's onCreate so that a(path), running on the activity, can change this
   * preference's summary.
   */
  static Preference backupPathPref;
  /**
   * Set by the fragment's shared-preference listener and cleared by onBackPressed after it has set
   * the result.
   */
  static Boolean needsRefresh = false;
  static ExceptionLogger exceptionLogger = new ExceptionLogger();
  private TextView directoryTextView;
  private c directoryChooser;
  private boolean permissionSettingsOpened = false;
  private static Preference.OnPreferenceChangeListener summaryUpdateListener = new
      Preference.OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference myPref, Object newValue) {
          Log.i(TAG, "bindPreferenceSummaryToValue3333: " + currentBackupPath);
          String stringValue = newValue.toString();
          // A list preference shows the label of the entry whose value matches; a value not among
          // its entries gives index -1 and a null summary. Any other preference type shows the raw
          // value.
          if (myPref instanceof ListPreference) {
            // For list preferences, figure out the label of the selected value
            ListPreference listPreference = (ListPreference) myPref;
            int prefIndex = listPreference.findIndexOfValue(stringValue);
            Log.i(TAG, "bindPreferenceSummaryToValue3333: " + myPref.getSummary());
            // Set the summary to reflect the new value.
            myPref.setSummary(
                prefIndex >= 0
                    ? listPreference.getEntries()[prefIndex]
                    : null);

            SharedPreferences.Editor editor = sharedPrefs.edit();

            if (myPref.getKey() == "sort_apps") {
              editor.putInt("currentsortOption", Integer.parseInt(stringValue));
            }
            editor.commit();
          } else {
            myPref.setSummary(stringValue);
          }
          // Returning true lets the framework store the new value.
          return true;
        }
      };

  /**
   * Shows a list setting's chosen entry as its summary now, and again each time it changes.
   */
  private static void bindPreferenceSummaryToValue(Preference preference) {
    preference.setOnPreferenceChangeListener(summaryUpdateListener);
    // The direct call shows the stored value at once; because the listener reads the static
    // sharedPrefs, this needs onCreate to have set it before the fragment is added.
    summaryUpdateListener.onPreferenceChange(preference,
        sharedPrefs.getString(preference.getKey(), ""));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getSupportActionBar().a(true);
    sharedPrefs = PreferenceManager.getDefaultSharedPreferences(SettingsPrefActivity.this);
    String backupPath = sharedPrefs.getString("backupPath", "");
    // A missing or empty backupPath is replaced by StoragePaths.defaultBackupPath and committed,
    // so currentBackupPath below is never empty; the same guard is repeated in
    // showDirectoryChooser and onRequestPermissionsResult.
    if (backupPath.length() < 1) {
      Log.i(TAG, "backupPath2222: " + backupPath.length());
      SharedPreferences.Editor editor = sharedPrefs.edit();
      editor.putString("backupPath", StoragePaths.defaultBackupPath);
      editor.commit();
    }
    currentBackupPath = sharedPrefs.getString("backupPath", "");
    Log.i(TAG, "backuppath5555: " + currentBackupPath);
    // The fragment replaces the activity's content and is created only after sharedPrefs and
    // currentBackupPath are set, which its onCreate depends on.
    getFragmentManager().beginTransaction().replace(android.R.id.content,
        new SettingsPrefActivity.SettingsFragment()).commit();
  }

  @Override
  public void onBackPressed() {
    // RESULT_OK with an empty intent is set only after a sort or list option changed; resetting
    // the flag stops a later back press from reporting it again.
    if (needsRefresh) {
      setResult(Activity.RESULT_OK, new Intent());
      needsRefresh = false;
    }
    super.onBackPressed();
    // MainActivity is brought back after the finish, so the previous screen is shown even when
    // this activity was not opened from it; a MainActivity already in the task is reused, not
    // started again, so it gets the refresh result.
    startActivity(new Intent(this, MainActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Respond to the action bar's Up/Home button
    if (id == android.R.id.home) {
      // Up is handled exactly like back, so it also sets the result and brings MainActivity
      // forward; the item is then still passed to the superclass.
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Method to open email message to send feedback to the developer
   */
  public static void sendFeedbackEmail(Context context) {
    String email = "feedback@mail.example";
    String emailSubject = "Feedback on App Share";
    String emailBody = null;
    String versionNumber = null;
    // If the package lookup fails, the empty catch leaves emailBody null, so the mail carries only
    // recipient and subject.
    try {
      PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versionNumber = pInfo.versionName;
      emailBody = "\n" + "\n-----------------------------\nPlease don't remove this information\n"
          + " Device OS: Android " + "\n Device OS version: " + Build.VERSION.RELEASE
          + "\n App Version: " + versionNumber + "\n Device Brand: " + Build.BRAND
          + "\n Device Model: " + Build.MODEL + "\n Device Manufacturer: " + Build.MANUFACTURER;

    } catch (PackageManager.NameNotFoundException e) {
    }
    Intent sendIntentEmail = new Intent(Intent.ACTION_SEND);
    sendIntentEmail.setType("message/rfc822");
    sendIntentEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
    sendIntentEmail.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
    sendIntentEmail.putExtra(Intent.EXTRA_TEXT, emailBody);
    // The chooser lets the user pick the mail app every time instead of a saved default.
    context.startActivity(
        Intent.createChooser(sendIntentEmail, context.getString(R.string.choose_email_client)));
  }

  /**
   * Tries the market: link first and, when no activity handles it, the web page for the same
   * package; if both fail a short toast is shown. Any other exception goes to exceptionLogger.
   */
  private static void openRatingPage(Context context) {
    try {
      Intent marketIntent = new Intent(Intent.ACTION_VIEW);
      marketIntent.setData(Uri.parse("market://details?id=com.evnozo.glab.appshare"));
      boolean activityStarted = tryStartActivity(marketIntent, context);
      if (!activityStarted) {
        marketIntent.setData(Uri.parse(
            "https://play.google.com/store/apps/details?id=com.evnozo.glab.appshare"));
        activityStarted = tryStartActivity(marketIntent, context);
        if (!activityStarted) {
          Toast.makeText(context, context.getResources().getString(R.string.couldNotOpenAndroidMarket),
              Toast.LENGTH_SHORT).show();
        }
      }
    } catch (Exception e1) {
      exceptionLogger.logException(TAG, "checkRate", e1);
    }
  }

  /**
   * Same two-step fallback as openRatingPage with another package id, and its errors are logged
   * under the same method label.
   */
  private static void openVoiceRecorderPage(Context context) {
    try {
      Intent marketIntent = new Intent(Intent.ACTION_VIEW);
      marketIntent.setData(Uri.parse("market://details?id=com.evnozo.glab.voicerecorder"));
      boolean activityStarted = tryStartActivity(marketIntent, context);
      if (!activityStarted) {
        marketIntent.setData(Uri.parse(
            "https://play.google.com/store/apps/details?id=com.evnozo.glab.voicerecorder"));
        activityStarted = tryStartActivity(marketIntent, context);
        if (!activityStarted) {
          Toast.makeText(context, context.getResources().getString(R.string.couldNotOpenAndroidMarket),
              Toast.LENGTH_SHORT).show();
        }
      }
    } catch (Exception e1) {
      exceptionLogger.logException(TAG, "checkRate", e1);
    }
  }

  /**
   * Only ActivityNotFoundException becomes false, so a caller can try another link; any other
   * exception reaches the caller's catch.
   */
  private static boolean tryStartActivity(Intent intent, Context c) {
    try {
      c.startActivity(intent);
    } catch (ActivityNotFoundException anfe) {
      return false;
    }
    return true;
  }

  /**
   * Reassigns the static sharedPrefs from this activity before the request or chooser code reads
   * it.
   */
  public void checkPermissionAndChooseDirectory() {
    sharedPrefs = PreferenceManager.getDefaultSharedPreferences(SettingsPrefActivity.this);
    Log.i(TAG, "permissionStatus: " + sharedPrefs);

    Log.i(TAG, "PackageManager: " + PackageManager.PERMISSION_GRANTED);
    int writeStorage = ActivityCompat.checkSelfPermission(SettingsPrefActivity.this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Log.i(TAG, "defaultStorage: " + writeStorage);
    // With the write permission granted the chooser opens at once; otherwise it opens only from
    // onRequestPermissionsResult after the user grants it.
    if (writeStorage != PackageManager.PERMISSION_GRANTED) {
      requestStoragePermission();
    } else {
      showDirectoryChooser();
    }
  }

  /**
   * Ensures a backup path exists in the preferences and as a folder before the chooser opens on
   * it; if mkdirs fails the chooser still opens.
   */
  public void showDirectoryChooser() {
    String backupPath = sharedPrefs.getString("backupPath", "");
    Log.i(TAG, "backupPath: " + backupPath);
    if (backupPath.length() < 1) {
      Log.i(TAG, "backupPath2222: " + backupPath.length());
      SharedPreferences.Editor editor = sharedPrefs.edit();
      editor.putString("backupPath", StoragePaths.defaultBackupPath);
      editor.commit();
    }
    backupPath = sharedPrefs.getString("backupPath", "");
    Log.i(TAG, "backupPath11111: " + backupPath);
    File backupFolder = new File(backupPath);
    if (!backupFolder.exists()) {
      backupFolder.mkdirs();
    }

    // Built from the path just ensured; onRequestPermissionsResult builds the same chain, so a
    // change here belongs there too.
    final b config =
        b.e().a("").b(true).a(true).b(backupPath).a();
    Log.i(TAG, "DirectoryChooserConfig: " + config);
    directoryChooser = c.a(config);
    Log.i(TAG, "mDialog: " + directoryChooser);
    Log.i(TAG, "mDirectoryTextView: " + directoryTextView);
    directoryChooser.show(getFragmentManager(), null);
  }

  /**
   * Three cases: when the system says a rationale is due, a dialog's Grant repeats the request
   * with code 100; else, if the stored flag shows an earlier call, Grant opens this app's system
   * settings with code 101; else the permission is requested directly with code 100.
   */
  public void requestStoragePermission() {
    Log.i(TAG, "getPermisstions00001: " + this);
    Log.i(TAG, "getPermisstions00011: " + Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Log.i(TAG, "getPermisstions00000: " + ActivityCompat.shouldShowRequestPermissionRationale(
        this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE));
    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      Log.i(TAG, "getPermisstions11111: ");
      android.support.v7.app.d.a builder;
      builder = new android.support.v7.app.d.a(this);
      Log.i(TAG, "getPermisstions2222: ");
      builder.a("Need Storage Permission");
      builder.b("This app needs storage permission.");
      builder.a("Grant", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          dialog.cancel();
          ActivityCompat.requestPermissions(SettingsPrefActivity.this,
              new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
              100);
        }
      });
      builder.b("Cancel", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          dialog.cancel();
        }
      });
      builder.c();
    } else if (sharedPrefs.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
      android.support.v7.app.d.a builder;
      builder = new android.support.v7.app.d.a(this);
      builder.a("Need Storage Permission");
      builder.b("This app needs storage permission.");
      builder.a("Grant", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          dialog.cancel();
          permissionSettingsOpened = true;
          Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
          Uri uri = Uri.fromParts("package", getPackageName(), null);
          intent.setData(uri);
          startActivityForResult(intent, 101);

          Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage",
              Toast.LENGTH_LONG).show();
        }
      });
      builder.b("Cancel", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          dialog.cancel();
        }
      });
      builder.c();
    } else {
      ActivityCompat.requestPermissions(SettingsPrefActivity.this,
          new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 100);
    }
    // Written before the user answers any dialog or prompt, since requests and dialogs return at
    // once.
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
    editor.commit();
  }

  @Override
  public void e() {
    directoryChooser.dismiss();
  }

  /**
   * Chooser result: stores the chosen path and shows it on the preference at once, because the
   * summary listener is attached only to the list settings.
   */
  @Override
  public void a(String path) {
    Log.i(TAG, "mDirectoryTextView path: " + path);
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putString("backupPath", path);
    editor.commit();
    Log.i(TAG, "myPref: " + backupPathPref);
    Log.i(TAG, "backuppathPref: " + path);
    // setDefaultValue only changes the fallback used when no value is stored; the path itself is
    // saved by the commit above.
    backupPathPref.setDefaultValue(path);
    backupPathPref.setSummary(path);
    Log.i(TAG, "backuppathPref1111: " + path);
    directoryChooser.dismiss();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String permissions[], int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    Log.i(TAG, "onRequestPermissionsResult0000: ");
    // The path default is written for any request code, before the switch checks the code.
    String backupPath = sharedPrefs.getString("backupPath", "");
    Log.i(TAG, "onRequestPermissionsResult111: ");
    Log.i(TAG, "backupPathinResult: " + backupPath);
    if (backupPath.length() < 1) {
      Log.i(TAG, "backupPath2222: " + backupPath.length());
      SharedPreferences.Editor editor = sharedPrefs.edit();
      editor.putString("backupPath", StoragePaths.defaultBackupPath);
      editor.commit();
    }
    backupPath = sharedPrefs.getString("backupPath", "");
    // Only code 100 is handled.
    switch (requestCode) {
      case 100: {
        // An empty grantResults counts as a denial, like a refused permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // requestStoragePermission has already set this flag to true, so the folder is normally
          // created here; the default true covers an absent key.
          if (sharedPrefs.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)) {
            File backupFolder = new File(backupPath);
            if (!backupFolder.exists()) {
              backupFolder.mkdirs();
            }
          }
          final b config = b.e().a("").b(true).a(true).b(backupPath).a();
          Log.i(TAG, "DirectoryChooserConfig: " + config);
          directoryChooser = c.a(config);
          directoryTextView = (TextView) findViewById(R.id.textDirectory);
          directoryChooser.show(getFragmentManager(), null);
        } else {
          // On denial, a rationale dialog lets the user request again with code 100; when no
          // rationale is due only a toast is shown, which ends the flow.
          if (ActivityCompat.shouldShowRequestPermissionRationale(SettingsPrefActivity.this,
              Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            android.support.v7.app.d.a builder;
            builder = new android.support.v7.app.d.a(this);
            builder.a("Need Storage Permission");
            builder.b("This app needs storage permission");
            builder.a("Grant", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ActivityCompat.requestPermissions(SettingsPrefActivity.this,
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    100);
              }
            });
            builder.b("Cancel", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
              }
            });
            builder.c();
          } else {
            Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG)
                .show();
          }
        }
        break;
      }
    }
  }

  /**
   * Loads the preference XML, binds list summaries, wires the folder, feedback, rating and
   * voice-recorder entries, and watches stored values for changes.
   */
  public static class SettingsFragment extends PreferenceFragment
      implements SharedPreferences.OnSharedPreferenceChangeListener  {
    /**
     * Kept in a field because the preference store does not hold a strong reference to its
     * listeners; a local would be collected and stop firing.
     */
    SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      addPreferencesFromResource(R.xml.pref_main);
      // Each of these keys must exist in pref_main, since findPreference returns null for an
      // unknown key and the binding call would then fail.
      bindPreferenceSummaryToValue(findPreference("extracted_app_name"));
      bindPreferenceSummaryToValue(findPreference("sortOption"));
      bindPreferenceSummaryToValue(findPreference("appListOptions"));
      Preference myPref = findPreference(getString(R.string.key_gallery_name));
      backupPathPref = myPref;
      Log.i(TAG, "myPref: " + myPref);
      Log.i(TAG, "backuppathPref: " + currentBackupPath);
      myPref.setSummary(currentBackupPath);
      // The click casts getActivity to SettingsPrefActivity, so this fragment works only inside
      // that activity.
      myPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        public boolean onPreferenceClick(Preference preference) {
          ((SettingsPrefActivity) getActivity()).checkPermissionAndChooseDirectory();
          return true;
        }
      });
      Preference sendFeedbackPref = findPreference(getString(R.string.key_send_feedback));
      sendFeedbackPref.setOnPreferenceClickListener(
          new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
              sendFeedbackEmail(getActivity());
              return true;
            }
          }
      );

      final Preference sendRatingPref = findPreference("key_send_rate");
      sendRatingPref.setOnPreferenceClickListener(
          new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
              openRatingPage(getActivity());
              return true;
            }
          }
      );

      Preference downloadVoiceRecorderPref = findPreference("key_download_voice_recorder");
      downloadVoiceRecorderPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        public boolean onPreferenceClick(Preference preference) {
          openVoiceRecorderPage(getActivity());
          return true;
        }
      });

      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
          getActivity());
      // A change to key_gallery_name refreshes that preference's summary; changes to sortOption or
      // appListOptions set needsRefresh for onBackPressed.
      preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
          if (key.equals("key_gallery_name")) {
            Preference nameType = findPreference(key);
            // Show the stored value as the summary
            nameType.setSummary(sharedPreferences.getString(key, ""));
          }
          if (key.equals("sortOption")) {
            needsRefresh = true;
          }
          if (key.equals("appListOptions")) {
            needsRefresh = true;
          }
        }
      };
      // Registered here and again in onResume; onPause removes it, so changes made while the
      // fragment is paused do not set needsRefresh.
      sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      if (key.equals("key_gallery_name")) {
        Preference nameType = findPreference(key);
        // Show the stored value as the summary
        nameType.setSummary(sharedPreferences.getString(key, ""));
      }
    }

    @Override
    public void onResume() {
      super.onResume();
      getPreferenceManager().getSharedPreferences()
          .registerOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    @Override
    public void onPause() {
      super.onPause();
      getPreferenceManager().getSharedPreferences()
          .unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
    }
  }
}
