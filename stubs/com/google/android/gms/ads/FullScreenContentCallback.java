// Stand-in for Google Mobile Ads' FullScreenContentCallback (ad service, not served): told when a
// full-screen ad is shown and when it is dismissed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
