// Stand-in for Google Mobile Ads' native express ad view: a plain view like the AdView stand-in,
// which keeps the size and unit it is given.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {

    private AdSize adSize;
    private String adUnitId;

    public NativeExpressAdView(Context context) {
        super(context, null);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
