package com.google.android.gms.ads;

/**
 * Stand-in for the ad service (not served by any registry here): a request for a test ad.
 */
public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
