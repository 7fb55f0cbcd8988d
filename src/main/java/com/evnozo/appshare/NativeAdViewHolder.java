/*
 * Fills one list row either from an n object or from fallback strings, picking between two sets of
 * child views by the shared AppListAdapter.adLayout value. The constructor looks up only one set
 * of views, and bindAd touches only that set, so adLayout must have the same value in both calls
 * or bindAd reaches fields that were left null. The static isAdEmpty flag is shared by every
 * holder and is written only on the layout-2 path.
 */
package com.evnozo.appshare;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.n;
import com.facebook.ads.p;
import com.evnozo.glab.appshare.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {
  /**
   * Static and starting true, so it holds the result of whichever holder last bound on layout 2,
   * not the state of any particular row.
   */
  static Boolean isAdEmpty = true;
  Context context;
  View itemView;
  private TextView titleView;
  private TextView bodyView;
  private TextView socialContextView;
  private Button callToActionButton;
  private LinearLayout adChoicesContainer;
  private ImageView iconView;
  private LinearLayout adUnitLayout;

  public NativeAdViewHolder(View itemView) {
    super(itemView);
    this.itemView = itemView;
    context = itemView.getContext();

    // Layout 2 needs only the social-context text, the button and a container; any other value
    // looks up title, body, social text, button, icon and the AdChoices container.
    if (AppListAdapter.adLayout == 2) {
      socialContextView = (TextView) itemView.findViewById(R.id.native_ad_social_context);
      callToActionButton = (Button) itemView.findViewById(R.id.native_ad_call_to_action);
      adUnitLayout = (LinearLayout) itemView.findViewById(R.id.ad_unitLinearLayout);
    } else {
      titleView = (TextView) itemView.findViewById(R.id.native_ad_title);
      bodyView = (TextView) itemView.findViewById(R.id.native_ad_body);
      socialContextView = (TextView) itemView.findViewById(R.id.native_ad_social_context);
      callToActionButton = (Button) itemView.findViewById(R.id.native_ad_call_to_action);
      iconView = (ImageView) itemView.findViewById(R.id.native_ad_icon);
      adChoicesContainer = (LinearLayout) itemView.findViewById(R.id.ad_choices_container);
    }
  }

  public void bindAd(n nativeAd) {
    // With no ad, layout 2 hides its text and button and marks the shared flag empty; other
    // layouts keep their views visible and change only the title and body to the no-ad strings.
    if (nativeAd == null) {
      if (AppListAdapter.adLayout == 2) {
        socialContextView.setVisibility(View.GONE);
        callToActionButton.setVisibility(View.GONE);
        socialContextView.setText(
            context.getResources().getString(R.string.noAdLoadedTitle));
        isAdEmpty = true;
      } else {
        titleView.setText(context.getResources().getString(R.string.noAdLoadedTitle));
        bodyView.setText(context.getResources().getString(R.string.noAdLoadedBody));
      }
    } else {
      if (AppListAdapter.adLayout == 2) {
        socialContextView.setVisibility(View.VISIBLE);
        callToActionButton.setVisibility(View.VISIBLE);
        socialContextView.setText(nativeAd.k());
        callToActionButton.setText(nativeAd.j());
        isAdEmpty = false;
        // The view from p.a replaces any earlier child, so a recycled holder keeps exactly one
        // view in the container.
        View adView = p.a(context, nativeAd, p.a.HEIGHT_120);
        adUnitLayout.removeAllViews();
        adUnitLayout.addView(adView);
      } else {
        titleView.setText(nativeAd.h());
        bodyView.setText(nativeAd.i());
        socialContextView.setText(nativeAd.k());
        callToActionButton.setText(nativeAd.j());
        // Download and display the ad icon.
        n.a(nativeAd.e(), iconView);
        // Add the AdChoices icon
        com.facebook.ads.c adChoicesView = new com.facebook.ads.c(context, nativeAd, true);
        // The container is cleared first, so a rebound holder shows one AdChoices view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView);
        // Only the button goes into the clickable list passed with itemView to nativeAd.a.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(callToActionButton);
        nativeAd.a(itemView, clickableViews);
      }
    }
  }
}
