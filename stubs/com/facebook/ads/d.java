// Plain stand-in for the ad network's SDK, which no reachable registry serves: it fills no ads.
// An ad error: its message, b().
package com.facebook.ads;

public class d {
    public static final d NO_FILL = new d("No fill");

    private final String message;

    public d(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
