// Stand-in for Google Mobile Ads' FullScreenContentCallback (ad service, not served): told when a
// full-screen ad is shown and when it is dismissed. report() is where every stand-in show() ends:
// with no screen to open, it reports the ad shown, then dismissed, on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public static void report(FullScreenContentCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
