// Plain stand-in for the ad network's SDK, which no reachable registry serves: it fills no ads.
// Ad settings: the devices that get test ads.
package com.facebook.ads;

public class f {
    public static void a(String deviceHash) {
        // This stand-in serves no ads, test ads included.
    }
}
