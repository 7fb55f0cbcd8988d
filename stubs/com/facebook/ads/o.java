// Plain stand-in for the ad network's SDK, which no reachable registry serves: it fills no ads.
// A view for the next ad of a native ads manager, at a template height.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class o extends LinearLayout {
    public o(Context context, r manager, p.a type) {
        super(context);
    }
}
