// Stand-in for Google Mobile Ads' InterstitialAd: keeps the listener that the ad service would call
// when a shown ad closes. No ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }
}
