// Stand-in for Google Mobile Ads' native express ad view: a plain view like the AdView stand-in.
// With no ad to show, the size and unit it is given are not needed.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context) {
        super(context, null);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }
}
