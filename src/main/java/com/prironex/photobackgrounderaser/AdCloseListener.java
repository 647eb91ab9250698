package com.prironex.photobackgrounderaser;

import com.google.android.gms.ads.AdListener;

/**
 * Interstitial ad listener
 */
class AdCloseListener extends AdListener {
    /**
     * Listener attached by AdHelper.loadAd. It keeps a reference to that AdHelper.
     */
    final AdHelper screen;

    AdCloseListener(AdHelper screenPhotoPaste) {
        this.screen = screenPhotoPaste;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
        super.b();
    }
}
