// Stand-in for Google Mobile Ads' AppOpenAd (ad service, not served): load succeeds with an active
// network and fails without one; show() has no screen to open, so it shows nothing.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        request.serve(context, () -> callback.onAdLoaded(new AppOpenAd()), () -> callback.onAdFailedToLoad(new LoadAdError()));
    }

    public void show(Activity activity) {
    }

    public abstract static class AppOpenAdLoadCallback {

        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
