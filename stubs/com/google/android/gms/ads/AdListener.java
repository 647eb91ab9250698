// Stand-in for the ad service's listener (the ad SDK is not rebuilt here). No ad ever loads, so
// nothing calls these callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
