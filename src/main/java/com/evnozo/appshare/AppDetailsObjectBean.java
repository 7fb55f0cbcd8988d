/*
 * Holds one installed app's display data, namely name, package, size and install-date strings plus
 * a numeric timestamp and byte size, and binds it into a RecyclerView card. The untyped overrides
 * a and b cast their arguments and forward to newViewHolder, bindViewHolderWithPayloads and
 * unbindViewHolder. Binding fills the text views, looks up the icon by package name and sets a
 * background on the container. Unbinding clears the texts and the icon.
 */
package com.evnozo.appshare;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnozo.glab.appshare.R;

import java.io.Serializable;
import java.util.List;

public class AppDetailsObjectBean extends com.mikepenz.a.c.a implements Serializable {
    private String name;
    private String apkSize;
    private String packageName;
    /**
     * These are the numeric counterparts of apkInstallDate and apkSize, boxed so they can be null.
     * The no-arg constructor leaves them and every other field null.
     */
    private Long installTimestamp;
    private String apkInstallDate;
    private Long sizeInBytes;
    private Drawable icon;


    // forwards to the typed unbind method
    @Override
    public void a(RecyclerView.ViewHolder viewHolder) {
        // The cast throws ClassCastException for any holder that is not this class's ViewHolder,
        // so holders must come from b(View).
        unbindViewHolder((ViewHolder) viewHolder);
    }

    // forwards to the typed bind method
    @Override
    public void a(RecyclerView.ViewHolder viewHolder, List payloads) {
        bindViewHolderWithPayloads((ViewHolder) viewHolder, payloads);
    }

    @Override
    public RecyclerView.ViewHolder b(View it) {
        return newViewHolder(it);
    }

    public Long getInstallTimestamp() {

        return installTimestamp;
    }

    public Long getSizeInBytes() {

        return sizeInBytes;
    }

    public String getApkInstallDate() {
        return apkInstallDate;
    }

    public String getPackageName() {
        return packageName;
    }

    public AppDetailsObjectBean() {
    }

    /**
     * Argument order differs from field order: packageName is the second argument and the size
     * string the third.
     */
    public AppDetailsObjectBean(String appName, String packageName, String size, String apkInstallDate, Long installTimestamp, Long sizeInBytes) {
        this.name = appName;
        this.apkSize = size;
        this.packageName = packageName;
        this.apkInstallDate = apkInstallDate;
        this.installTimestamp = installTimestamp;
        this.sizeInBytes = sizeInBytes;
    }

    public String getName() {
        return name;
    }

    public String getApkSize() {
        return apkSize;
    }

    @Override
    public int b() {
        return R.id.fastadapter_letter_item_id;
    }

    @Override
    public int c() {
        return R.layout.cardview_layout;
    }

    public ViewHolder newViewHolder(View v) {
        return new ViewHolder(v);
    }

    /**
     * The superclass bind runs first. The icon is fetched from PackageManager on every bind rather
     * than kept.
     */
    public void bindViewHolderWithPayloads(ViewHolder viewHolder, List<Object> payloads) {
        super.a(viewHolder, payloads);
        Context ctx = viewHolder.itemView.getContext();
        viewHolder.name.setText(name);
        viewHolder.packageName.setText(packageName);
        viewHolder.apkSize.setText(apkSize);
        viewHolder.apkInstallDate.setText(apkInstallDate);
        viewHolder.apkIcon.setImageDrawable(loadAppIcon(ctx, packageName));

        // Passes the view, together with the drawable returned for the fixed color constant, to
        // the materialize helper, which forwards both to r.a.
        com.mikepenz.materialize.a.a.a(viewHolder.relativeLayoutMain, com.mikepenz.a.b.a.a.a(ctx, 0x9934B5E4, true));
    }

    /**
     * Clears the four texts and the icon so a recycled holder shows nothing stale. The background
     * and the extract and share views are left as they are.
     */
    public void unbindViewHolder(ViewHolder viewHolder) {
        super.a(viewHolder);
        viewHolder.name.setText(null);
        viewHolder.packageName.setText(null);
        viewHolder.apkSize.setText(null);
        viewHolder.apkInstallDate.setText(null);
        viewHolder.apkIcon.setImageDrawable(null);
    }

    /**
     * For a package name the package manager does not know, the NameNotFoundException is printed
     * and the app's own ic_launcher mipmap is returned instead, so the caller never sees the
     * exception.
     */
    public Drawable loadAppIcon(Context ctx, String packageName) {
        Drawable apkIcon;
        try {
            apkIcon = ctx.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            apkIcon = ContextCompat.getDrawable(ctx, R.mipmap.ic_launcher);
        }
        return apkIcon;
    }

    /**
     * The field ids match those used by AppDetailsObjectBean$ViewHolder_ViewBinding, and the
     * constructor calls ButterKnife.a(this, view) straight after super.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.apkName)
        TextView name;
        @BindView(R.id.apkPackageNAme)
        TextView packageName;
        @BindView(R.id.apkSize)
        TextView apkSize;
        @BindView(R.id.apkInstallDate)
        TextView apkInstallDate;
        @BindView(R.id.apkIcon)
        ImageView apkIcon;
        @BindView(R.id.extractOption)
        TextView extractOption;
        @BindView(R.id.shareOption)
        TextView shareOption;
        @BindView(R.id.relativeLayoutAppdetailsContainer)
        RelativeLayout relativeLayoutMain;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.a(this, view);
        }
    }
}
