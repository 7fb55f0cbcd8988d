// Plain stand-in for the ad network's SDK, which no reachable registry serves: it fills no ads.
// An ad of any kind.
package com.facebook.ads;

public interface b {
}
