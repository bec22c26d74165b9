// Stand-in for Google Mobile Ads' ad size, in dp; the ad view stand-ins draw no ad, so none is kept.
package com.google.android.gms.ads;

public class AdSize {

    public AdSize(int width, int height) {
    }
}
