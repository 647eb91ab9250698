/*
 * Listener that AdHelper attaches to each interstitial it creates. Closing the ad does nothing,
 * and a finished load only reaches the base class.
 */
package com.prironex.photobackgrounderaser;

import com.google.android.gms.ads.AdListener;

/**
 * Interstitial ad listener
 */
class AdCloseListener extends AdListener {
    final AdHelper adHelper;

    AdCloseListener(AdHelper adHelper) {
        this.adHelper = adHelper;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }
}
