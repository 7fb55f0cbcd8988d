// Plain stand-in for the ad network's SDK, which no reachable registry serves: it fills no ads.
// An interstitial ad: a() loads, b() shows; with no ad filled, its listener hears the error.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i implements b {
    private k listener;

    public i(Context context, String placementId) {
    }

    public void a(k listener) {
        this.listener = listener;
    }

    public void a() {
        fail();
    }

    public void b() {
        fail();
    }

    private void fail() {
        final k l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.a(i.this, d.NO_FILL);
                }
            });
        }
    }
}
