package com.google.android.gms.ads;

/**
 * Stand-in for the ad service (not served by any registry here): a banner size.
 */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
