// Plain stand-in for the ad network's SDK, which no reachable registry serves: it fills no ads.
// A native ad: its texts h() title, i() body, j() call to action, k() social context, e() icon.
// A loaded ad would fill them; this stand-in loads none, so they stay empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class n implements b {
    public n(Context context, String placementId) {
    }

    public String h() {
        return null;
    }

    public String i() {
        return null;
    }

    public String j() {
        return null;
    }

    public String k() {
        return null;
    }

    public a e() {
        return null;
    }

    /** Shows an ad's image; with nothing fetched, the view keeps what it shows. */
    public static void a(a image, ImageView view) {
    }

    /** Makes the given views open the ad; this stand-in has nothing to open. */
    public void a(View adView, List<View> clickableViews) {
    }

    /** An ad image. */
    public static class a {
    }
}
