package com.evmerio.namepoem

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

// Shows an interstitial when MainActivity's timer says one is due (showbool), never on a paused
// activity: a due ad asked for before the activity is resumed shows at its resume.
object Ads_Interstitial {

    private var resumed = false
    private var pending = false

    fun displayInterstitial(activity: Activity) {
        val interstitial = MainActivity.interstitial
        if (interstitial == null) {
            loadInterstitial(activity)
        } else if (MainActivity.showbool) {
            if (!resumed) {
                pending = true
                return
            }
            pending = false
            // The next ad is loaded once this one is dismissed.
            interstitial.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    loadInterstitial(activity)
                }
            })
            interstitial.show(activity)
            MainActivity.interstitial = null
            // startRunnable clears showbool and starts the timer again, once startbool is cleared.
            MainActivity.startbool = false
            MainActivity.startRunnable()
        }
    }

    fun adsOnPause(activity: Activity) {
        resumed = false
    }

    fun adsOnResume(activity: Activity) {
        resumed = true
        if (pending) {
            displayInterstitial(activity)
        }
    }

    private fun loadInterstitial(activity: Activity) {
        InterstitialAd.load(activity, MyApplication.AD_UNIT_ID_INTER, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    MainActivity.interstitial = interstitialAd
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.e("interstitial", "failed $error")
                }
            })
    }
}
