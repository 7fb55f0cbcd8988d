// Plain stand-in for the ad network's SDK, which no reachable registry serves: it fills no ads.
// The AdChoices mark shown beside a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class c extends TextView {
    public c(Context context, n ad, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
