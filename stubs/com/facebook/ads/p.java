// Plain stand-in for the ad network's SDK, which no reachable registry serves: it fills no ads.
// Native ad templates: p.a(context, ad, type) renders an ad at one of the template heights.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class p {
    public enum a {
        HEIGHT_120(120), HEIGHT_300(300);

        final int dp;

        a(int dp) {
            this.dp = dp;
        }
    }

    public static View a(Context context, n ad, a type) {
        TextView view = new TextView(context);
        view.setText(ad.h());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (type.dp * context.getResources().getDisplayMetrics().density)));
        return view;
    }
}
