// Plain stand-in for the ad network's SDK, which no reachable registry serves: it fills no ads.
// A native ads manager: a() loads up to the asked number of ads; with none filled, its listener
// (r.a) hears the error.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class r {
    private a listener;

    public r(Context context, String placementId, int count) {
    }

    public interface a {
        void a();

        void a(d error);
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public void a() {
        final a l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.a(d.NO_FILL);
                }
            });
        }
    }
}
