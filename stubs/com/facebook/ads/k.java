// Plain stand-in for the ad network's SDK, which no reachable registry serves: it fills no ads.
// The interstitial's listener: a(ad) loaded, a(ad, error) failed, b clicked, c impression,
// d displayed, e dismissed.
package com.facebook.ads;

public interface k {
    void a(b ad);

    void a(b ad, d error);

    void b(b ad);

    void c(b ad);

    void d(b ad);

    void e(b ad);
}
