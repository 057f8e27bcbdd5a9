// Stand-in for the maker's ad helper over Google Mobile Ads: hands out a plain banner View and an
// InterstitialAd, and asks no network.
package com.dplib;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

public class dpAdmob {
    public static View getBannerAd(Activity activity, String adUnitId) {
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        return banner;
    }

    public static InterstitialAd getInterstitialAd(Activity activity, String adUnitId) {
        return new InterstitialAd(activity);
    }

    public static void loadAd(InterstitialAd interstitialAd) {
    }
}
