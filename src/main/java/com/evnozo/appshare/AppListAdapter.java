/*
 * Feeds a RecyclerView from one list in which position 0 is always an ad row and every other
 * position is an app entry. getItemViewType tags position 0 with adType, onCreateViewHolder builds
 * an ad holder or an AppItemViewHolder for that type, and onBindViewHolder casts each item to the
 * matching class. The list sits in a static field, so AppItemViewHolder reads tapped items from
 * it, and each new adapter replaces it for every holder.
 */
package com.evnozo.appshare;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.n;
import com.evnozo.glab.appshare.R;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static List<Object> items;
    private n nativeAd = null;
    private int contentType = 1;
    /**
     * 2 selects the ad_unit2 layout and any other value selects ad_unit; because the field is
     * static, a change affects every adapter.
     */
    public static int adLayout = 2;
    private int adType = 2;
    private final LayoutInflater inflater;
    private SparseBooleanArray mSelectedItems;
    private Context context;
    Boolean hideActions ;

    public AppListAdapter(Context context, List<Object> items, Boolean actionsHidden) {
        this.context = context;
        mSelectedItems = new SparseBooleanArray();
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.hideActions = actionsHidden;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        if(viewType == adType) {
            if(adLayout == 2) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unit2, parent, false);
                return new NativeAdViewHolder(itemView);
            }
            else {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unit, parent, false);
                return new NativeAdViewHolder(itemView);
            }
        }

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_layout, parent, false);

        // The selection count is sampled here, when the holder is created, and stays with that
        // holder through recycling.
        return new AppItemViewHolder(itemView, hideActions, getSelectedCount());

    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0)
            return adType;
        else
            return contentType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The item at an ad position must be an n, and at any other position an
        // AppDetailsObjectBean, or these casts throw ClassCastException.
        if (holder.h() == adType) {
            NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
            n currentPlacement = (n) items.get(position);
            nativeAdViewHolder.bindAd(currentPlacement);
        }
        else {

            AppDetailsObjectBean bean = (AppDetailsObjectBean) items.get(position);
            AppItemViewHolder viewHolder = (AppItemViewHolder) holder;
            viewHolder.bind(bean);
            // Unselected rows are reset to transparent, which clears a highlight left over from a
            // recycled row.
            holder.itemView.setBackgroundColor(mSelectedItems.get(position) ? 0x9934B5E4
                    : Color.TRANSPARENT);

        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Counts every position stored in mSelectedItems, whatever its boolean value.
     */
    public int getSelectedCount() {
        return mSelectedItems.size();
    }
}
