/*
 * Drives MainActivity, ResultActivity, SplashActivity and AppOpenManager under Robolectric and
 * checks what the ad, rating and analytics code leaves behind. The checks cover ad shows counted
 * through anonymous ad subclasses, started intents, dialogs, Flurry log lines and the saved rating
 * counters. Much of that state is static on MainActivity, ResultActivity and Ads_Interstitial, so
 * reset clears it before each test. Tests that start several activities depend on the order in
 * which those activities are started, paused and resumed.
 */
package com.evmerio.namepoem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Ads, analytics and rating, through the activities that use them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

    Context app = RuntimeEnvironment.getApplication();
    /**
     * Counts show calls on the ad subclasses that each test puts in place; JUnit makes a new
     * instance for each test, so it starts at 0.
     */
    int shown;

    @Before
    public void reset() throws Exception {
        MainActivity.showbool = MainActivity.startbool = MainActivity.stopbool = MainActivity.exitbool = false;
        MainActivity.interstitial = null;
        MainActivity.timerRuns = 0;
        MainActivity.sharedPreferences = app.getSharedPreferences(MainActivity.pref, Context.MODE_PRIVATE);
        ResultActivity.backpressed = false;
        // Ads_Interstitial's resumed and pending flags are private, so reflection clears them; a
        // pending ad left over from an earlier test would otherwise show on the next resume.
        for (String name : new String[]{"resumed", "pending"}) {
            java.lang.reflect.Field field = Ads_Interstitial.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, false);
        }
    }

    /**
     * A love poem on love1 whose extras, flurryimgname included, match what SecondActivity sends
     * to ResultActivity when there is no partner name.
     */
    ActivityController<ResultActivity> result() {
        Intent intent = new Intent(app, ResultActivity.class).putExtra("bgimg", R.drawable.love1).putExtra("name", "Anna")
                .putExtra("margin", "margin35").putExtra("color", "white").putExtra("category", "Love")
                .putExtra("flurryimgname", "love1");
        return Robolectric.buildActivity(ResultActivity.class, intent);
    }

    SharedPreferences prefs() {
        // The preferences file that the rating counters rateagain, inappreview and applaunched are
        // read from and preloaded into.
        return app.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
    }

    @Test
    public void rateUsOnSplashReachesAnalytics() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ratebtn).performClick();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            // Any FlurryAgent line that names the Rate_Us event and carries both the action and
            // label parameters that EventAnalytics puts in its map is enough.
            logged |= item.msg.startsWith("logEvent Rate_Us ") && item.msg.contains("action=rate_us") && item.msg.contains("label=Rate_Splash");
        }
        assertTrue(logged);
    }

    @Test
    public void dueInterstitialShowsOnceOnResult() {
        InterstitialAd ad = new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                shown++;
                // Calls through, so the rest of the show path runs as usual.
                super.show(activity);
            }
        };
        MainActivity.interstitial = ad;
        MainActivity.showbool = true;
        result().setup();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shown);
        assertFalse(MainActivity.showbool);
        // The next ad was loaded when the shown one was dismissed.
        assertNotNull(MainActivity.interstitial);
        assertNotSame(ad, MainActivity.interstitial);

        // The same ad again, but the first show cleared showbool, so this result screen leaves the
        // ad in place and shown stays at 1.
        MainActivity.interstitial = ad;
        result().setup();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shown);
        assertSame(ad, MainActivity.interstitial);
        // The timer, started again when the ad was shown, makes the next one due after one
        // interval (tripled for the first launches).
        ShadowLooper.idleMainLooper(3 * MainActivity.interstitialTimer, TimeUnit.MILLISECONDS);
        assertTrue(MainActivity.showbool);
    }

    @Test
    public void backFromFirstPoemAsksForRatingThenSecondGoesBack() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity is sent to the background so that the result screens start over it, as they
        // would from the grid.
        main.pause().stop();

        ResultActivity first = result().setup().get();
        ShadowLooper.idleMainLooper();
        first.onBackPressed();
        // The first back from a poem opens the rating dialog; rate us starts the store intent for
        // appurl and keeps the screen open.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnrateus).performClick();
        Intent store = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(MyApplication.appurl, store.getDataString());
        assertFalse(first.isFinishing());
        first.onBackPressed();
        // Later closes the screen and counts one later in rateagain.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnlater).performClick();
        assertTrue(first.isFinishing());
        assertEquals(1, prefs().getInt("rateagain", 0));

        ResultActivity second = result().setup().get();
        ShadowLooper.idleMainLooper();
        // With one later already counted, the next poem's back goes straight back and sets
        // backpressed for MainActivity.
        second.onBackPressed();
        assertTrue(second.isFinishing());
        assertTrue(ResultActivity.backpressed);
        // A back from a poem shows the grid even when an exit was pending.
        MainActivity.exitbool = true;
        main.restart().start().resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.gridrelative).getVisibility());
        assertFalse(ResultActivity.backpressed);
    }

    @Test
    public void rateDialogReturnsAfterEightLatersAndAfterSixPoems() {
        // With nine laters stored, the back shows the dialog again, resets rateagain to 0 and
        // keeps the screen open.
        prefs().edit().putInt("applaunched", 1).putInt("rateagain", 9).putInt("inappreview", 2).commit();
        ResultActivity activity = result().setup().get();
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, prefs().getInt("rateagain", -1));
        assertFalse(activity.isFinishing());

        // inappreview at 6 brings the dialog back too, and that counter restarts at 1.
        prefs().edit().putInt("inappreview", 6).commit();
        activity = result().setup().get();
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, prefs().getInt("inappreview", 0));
    }

    @Test
    public void nativeAdFillsPlaceholderOnlineAndBannerHidesOffline() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        FrameLayout holder = main.findViewById(R.id.fl_adplaceholder);
        assertEquals("Test Ad", ((TextView) holder.findViewById(R.id.appinstall_headline)).getText().toString());

        // With no active network, a new MainActivity leaves the native ad placeholder empty and
        // hides the banner's layout.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((FrameLayout) main.findViewById(R.id.fl_adplaceholder)).getChildCount());
        assertEquals(View.GONE, main.findViewById(R.id.adsLayout).getVisibility());
    }

    @Test
    public void appOpenAdShowsOnReturnAndNextLoadsWhenDismissed() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the first app open ad load before the test puts its counting ad in its place.
        ShadowLooper.idleMainLooper();
        AppOpenManager manager = MyApplication.appOpenManager;
        AppOpenAd ad = new AppOpenAd() {
            @Override
            public void show(Activity activity) {
                shown++;
                super.show(activity);
            }
        };
        manager.appOpenAd = ad;
        // Stopping the only activity sets wentToBackground, so the next start counts as a return
        // and shows the ad.
        main.pause().stop().restart().start();
        assertEquals(1, shown);
        assertNull(manager.appOpenAd);
        // The load started for the next ad completes here, so the manager now holds a different
        // ad.
        ShadowLooper.idleMainLooper();
        assertNotNull(manager.appOpenAd);
        assertNotSame(ad, manager.appOpenAd);
    }
}
