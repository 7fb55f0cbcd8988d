/*
 * Binds one app entry (name, package, size, install date and icon) into a list row, and opens
 * ShareExtractActivity when the row's extract, share or details area is tapped. The constructor
 * looks up the row's views and attaches the click listeners, and bind fills those views for each
 * item. Each click handler uses the int from e() as an index into the static AppListAdapter.items
 * list. openShareExtract then packs that item into intent extras, with flags saying whether
 * extract, share or neither was chosen.
 */
package com.evnozo.appshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnozo.glab.appshare.R;

import java.util.ArrayList;
import java.util.List;

public class AppItemViewHolder extends RecyclerView.ViewHolder {


        public TextView nameView, packageView, sizeView, dateView, extractView, shareView;
        public CheckBox checkBox;
        public ImageView iconView;

        private AppDetailsObjectBean bean;
        Context context;
        RelativeLayout detailsContainer;

        /**
         * Copied from the adapter's selection count when the holder is created; extract and share
         * taps act only while it is below 1.
         */
        int selectedCount;
        Boolean actionsHidden;


        public AppItemViewHolder(View itemView ,  final Boolean hideActions , final int selectedCount) {
            super(itemView);

            context = itemView.getContext();
            this.selectedCount = selectedCount;
            this.actionsHidden = hideActions;

            nameView = (TextView) itemView.findViewById(R.id.apkName);
            packageView = (TextView) itemView.findViewById(R.id.apkPackageNAme);
            sizeView = (TextView) itemView.findViewById(R.id.apkSize);
            iconView = (ImageView) itemView.findViewById(R.id.apkIcon);
            dateView = (TextView) itemView.findViewById(R.id.apkInstallDate);
            extractView = (TextView) itemView.findViewById(R.id.extractOption);
            shareView = (TextView) itemView.findViewById(R.id.shareOption);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            detailsContainer = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutAppdetailsSubContainer);



            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                }
            });


            extractView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With selectedCount 0, a tap on extract starts the activity with extract=true
                    // and share=false; any positive count makes the tap do nothing.
                    if( selectedCount < 1 )
                    {
                        int pos_clicked = e();
                        openShareExtract(true, false, pos_clicked);

                    }

                }
            });


            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same guard as extract, but the flags are swapped so the activity receives
                    // share=true.
                    if( selectedCount < 1)
                    {
                        int pos_clicked = e();
                        openShareExtract( false, true, pos_clicked);
                    }

                }
            });


            detailsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Details taps pass false for both flags; when actions are hidden the tap is
                    // ignored entirely.
                    if( !hideActions ) {

                            int pos_clicked = e();

                            //Get item and then open details activity
                            openShareExtract( false, false, pos_clicked);

                    }

                }
            });



        }

    private void openShareExtract(boolean extract, boolean share, int pos_clicked) {

        // The item is read by index from the static list rather than from the bean kept by bind,
        // so the index must point at an AppDetailsObjectBean entry and not at the ad slot at
        // position 0.
        AppDetailsObjectBean bean = (AppDetailsObjectBean) AppListAdapter.items.get(pos_clicked);


        List<AppDetailsObjectBean> objectBeanList = new ArrayList<>();
        objectBeanList.add( bean );

        // The casts below require the item view's context to be an Activity. An application
        // context throws ClassCastException there.
        Intent launch_shareextract_activity = new Intent(context, ShareExtractActivity.class);
        // Name, package, size and install date go out as separate extras, and the same bean also
        // travels whole inside a one-element list.
        launch_shareextract_activity.putExtra("packageName", bean.getPackageName());
        launch_shareextract_activity.putExtra("appName", bean.getName());
        launch_shareextract_activity.putExtra("appSize", bean.getApkSize());
        launch_shareextract_activity.putExtra("appInstallDate", bean.getApkInstallDate());
        // The cast is needed because List itself is not Serializable, so putExtra resolves to its
        // Serializable overload.
        launch_shareextract_activity.putExtra("appDetailsList", (ArrayList) objectBeanList);
        launch_shareextract_activity.putExtra("extractOption", extract);
        launch_shareextract_activity.putExtra("shareOption", share);

        //Start activity with shared element transition

       ActivityOptionsCompat activity_options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                // the context of the activity
                new Pair<View, String>(iconView,
                        "detail:header:image"),
                new Pair<View, String>(nameView,
                        "detail:header:title")
        );
        //Start next activity
        ActivityCompat.startActivity((Activity) context, launch_shareextract_activity  ,activity_options.toBundle());

    }

    /**
     * Fills the row's texts and icon from bean and keeps it in a field; the adapter calls this for
     * every non-ad position, including when a recycled holder is reused.
     */
    public void bind(final AppDetailsObjectBean bean)
    {
        this.bean = bean;

        nameView.setText( bean.getName() );
        packageView.setText( bean.getPackageName() );
        iconView.setImageDrawable( loadAppIcon(bean.getPackageName()) );
        sizeView.setText( bean.getApkSize());
        dateView.setText( bean.getApkInstallDate() );


        // actionsHidden is fixed when the holder is built, so options hidden here stay hidden for
        // every later bind of this holder.
        if( actionsHidden)
        {
            shareView.setVisibility(View.GONE);
            extractView.setVisibility(View.GONE);
        }



    }


    /**
     * Asks the package manager for the installed app's icon; for an unknown package
     * (NameNotFoundException) it logs the trace and returns this app's launcher icon instead.
     */
    public Drawable loadAppIcon(String packageName)
    {
        Drawable icon = null;

        try {
            icon = context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            icon = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        }
        return icon;
    }



}
