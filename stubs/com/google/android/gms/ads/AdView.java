// Stand-in for Google Mobile Ads' banner AdView (ad service, not served): a plain view that shows
// nothing and takes no room; loadAd reports onAdLoaded with an active network and
// onAdFailedToLoad without one.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.serve(getContext(), () -> listener.onAdLoaded(), () -> listener.onAdFailedToLoad(new LoadAdError()));
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
