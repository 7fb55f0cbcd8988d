/*
 * Holds the default backup folder, a fixed subfolder of external storage.
 */
package com.evnozo.appshare;

import android.os.Environment;

public class StoragePaths {
  public static final String defaultBackupPath =
      Environment.getExternalStorageDirectory().toString() + "/AppShareExtractedApps";
}
