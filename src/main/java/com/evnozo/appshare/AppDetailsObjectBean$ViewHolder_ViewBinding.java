/*
 * Fills each view field of an AppDetailsObjectBean.ViewHolder by passing butterknife.a.a.a the
 * source view, a resource id, a label naming the field and the expected view class, then storing
 * the result in that field.
 */
package com.evnozo.appshare;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnozo.glab.appshare.R;

public class AppDetailsObjectBean$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the view holder passed to the constructor.
   */
  private AppDetailsObjectBean.ViewHolder target;

  public AppDetailsObjectBean$ViewHolder_ViewBinding(AppDetailsObjectBean.ViewHolder target, View source) {
    this.target = target;

    target.name = butterknife.a.a.a(source, R.id.apkName, "field 'name'", TextView.class);
    target.packageName = butterknife.a.a.a(source, R.id.apkPackageNAme, "field 'packageName'", TextView.class);
    target.apkSize = butterknife.a.a.a(source, R.id.apkSize, "field 'apkSize'", TextView.class);
    target.apkInstallDate = butterknife.a.a.a(source, R.id.apkInstallDate, "field 'apkInstallDate'", TextView.class);
    target.apkIcon = butterknife.a.a.a(source, R.id.apkIcon, "field 'apkIcon'", ImageView.class);
    target.extractOption = butterknife.a.a.a(source, R.id.extractOption, "field 'extractOption'", TextView.class);
    target.shareOption = butterknife.a.a.a(source, R.id.shareOption, "field 'shareOption'", TextView.class);
    target.relativeLayoutMain = butterknife.a.a.a(source, R.id.relativeLayoutAppdetailsContainer, "field 'relativeLayoutMain'", RelativeLayout.class);
  }
}
