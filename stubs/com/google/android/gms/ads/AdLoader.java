// Stand-in for Google Mobile Ads' AdLoader (ad service, not served): with an active network a load
// hands the native-ad listener one plain test ad, without one it reports onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        request.serve(builder.context,
                () -> builder.nativeListener.onNativeAdLoaded(new NativeAd("Test Ad", "This is a test ad.", "Open")),
                () -> builder.listener.onAdFailedToLoad(new LoadAdError()));
    }

    public static class Builder {

        Context context;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener listener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener nativeListener) {
            this.nativeListener = nativeListener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
