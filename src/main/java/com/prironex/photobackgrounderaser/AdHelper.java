/*
 * Wraps one interstitial ad for a given Context. loadAd creates a new ad each time, replacing the
 * previous one, and starts loading it with the unit id from resources. isAdLoaded and showAd use
 * that ad, so loadAd must run first.
 */
package com.prironex.photobackgrounderaser;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdHelper {

    private InterstitialAd interstitialAd;
    private Context context;

    public AdHelper(Context context) {
        this.context = context;
    }

    public void loadAd() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_add_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdCloseListener(this));
    }

    public boolean isAdLoaded() {
        return interstitialAd.isLoaded();
    }

    public void showAd() {
        // Showing is skipped while the ad is still loading, so an early call does nothing.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
