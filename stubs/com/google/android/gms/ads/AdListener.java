package com.google.android.gms.ads;

/**
 * Stand-in for the ad service (not served by any registry here): the callbacks an ad reports.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
