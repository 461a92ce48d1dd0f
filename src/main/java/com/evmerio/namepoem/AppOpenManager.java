/*
 * Shows an app open ad when the app comes back to the foreground. The constructor registers this
 * object for every activity's lifecycle events and loads the first ad. The started and stopped
 * callbacks count visible activities to tell a return from the cold start, and dismissing a shown
 * ad loads the next one, so at most one ad is held at a time.
 */
package com.evmerio.namepoem;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

// Shows an app open ad each time the app comes back to the foreground, and loads the next one when
// it is dismissed.
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    MyApplication myApplication;
    AppOpenAd appOpenAd;
    /**
     * Activities started and not yet stopped; when onActivityStopped brings it to 0, the whole app
     * is in the background.
     */
    int startedActivities = 0;
    /**
     * Stays false through the cold start, so the very first activity shows no ad; nothing in this
     * class sets it back to false.
     */
    boolean wentToBackground = false;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    void fetchAd() {
        AppOpenAd.load(myApplication, MyApplication.AD_UNIT_ID_OPEN_AD, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load is only logged and leaves appOpenAd as it was.
                        Log.e("AppOpenManager", "failed " + loadAdError);
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The first activity started after all were stopped: the app is back in the foreground.
        if (startedActivities++ == 0 && wentToBackground && appOpenAd != null) {
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    fetchAd();
                }
            });
            appOpenAd.show(activity);
            // Emptied right after the show, so a second return before the next load finishes shows
            // nothing; fetchAd refills it only once this ad is dismissed.
            appOpenAd = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            wentToBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
