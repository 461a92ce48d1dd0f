/*
 * Drives SplashActivity and SettingsActivity under Robolectric to check how the consent state held
 * by GoogleMobileAdsConsentManager shows on screen. It covers which of the loader, Start and
 * Settings are visible, whether the "has_user_consent" preference is written, and what the two
 * Settings rows open. Before each test the manager's static instance is cleared by reflection, so
 * no test sees the manager an earlier one left behind. Tests either build the splash fully with
 * setup() or step its lifecycle by hand to look at the screen in between.
 */
package com.evmerio.namepoem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.namepoem.ump.GoogleMobileAdsConsentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** Consent on the splash screen and the Settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Before
    public void resetManager() throws Exception {
        // The manager keeps itself in a private static field named "instance"; setting it to null
        // before each test keeps LiveData values set by one test from reaching the next.
        Field instance = GoogleMobileAdsConsentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The app's own preference file; the tests only look up the "has_user_consent" key in it.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
    }

    /**
     * True only for View.VISIBLE, so INVISIBLE and GONE both count as not shown.
     */
    static boolean shown(SplashActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void firstLaunchGathersConsentThenShowsStart() {
        // create() runs onCreate only, leaving start and resume for later so the screen can be
        // inspected before the observers deliver.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        // The stand-in completes gathering inside onCreate; the screen's observers only deliver
        // once the activity is started, so until then the loader shows and Start does not.
        assertTrue(shown(splash, R.id.progressBar));
        assertFalse(shown(splash, R.id.startbtn));
        assertFalse(shown(splash, R.id.settingsbtn));

        // After start and resume the delivered state must show Start and Settings, set the loader
        // to GONE and store consent as true.
        controller.start().resume().visible();
        assertTrue(shown(splash, R.id.startbtn));
        assertEquals(View.GONE, splash.findViewById(R.id.progressBar).getVisibility());
        assertTrue(prefs().getBoolean("has_user_consent", false));
        assertTrue(shown(splash, R.id.settingsbtn));
    }

    @Test
    public void offlineShowsStartWithoutRecordingConsent() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline; the test then expects status 111,
        // Start shown, the loader gone and no consent entry.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(Integer.valueOf(111), GoogleMobileAdsConsentManager.Companion.getInstance(splash).getConsentStatus().getValue());
        assertTrue(shown(splash, R.id.startbtn));
        assertEquals(View.GONE, splash.findViewById(R.id.progressBar).getVisibility());
        // contains rather than getBoolean: a stored false would also fail this check, so nothing
        // at all may be written.
        assertFalse(prefs().contains("has_user_consent"));
    }

    @Test
    public void consentStillRequiredKeepsLoaderAndNoPrivacyOptionsHidesSettings() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GoogleMobileAdsConsentManager manager = GoogleMobileAdsConsentManager.Companion.getInstance(splash);

        // Values set on the manager's LiveData after setup reach the splash's observers directly;
        // status 2 must leave Start hidden and the loader up, and a false privacy-options flag
        // must hide Settings and leave the static consent_visible false.
        manager.getConsentStatus().setValue(2);
        manager.isPrivacyOptionRequiredLiveData().setValue(false);
        assertFalse(shown(splash, R.id.startbtn));
        assertTrue(shown(splash, R.id.progressBar));
        assertEquals(View.GONE, splash.findViewById(R.id.settingsbtn).getVisibility());
        assertFalse(SplashActivity.consent_visible);
    }

    @Test
    public void settingsRowsOpenPrivacyPolicyAndPrivacyOptionsForm() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The settings button's started intent is replayed into a new SettingsActivity, so it gets
        // the same extras the splash sent.
        splash.findViewById(R.id.settingsbtn).performClick();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        RecyclerView recycler = settings.findViewById(R.id.recycler_view);
        // The recycler is measured and laid out by hand at 480 by 800 pixels so that it binds its
        // rows as child views; both rows then exist and can be read and clicked in order.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        assertEquals(2, recycler.getChildCount());
        TextView privacy = (TextView) recycler.getChildAt(0);
        TextView consent = (TextView) recycler.getChildAt(1);
        assertEquals("Privacy Policy", privacy.getText().toString());
        assertEquals("Update Consent Status", consent.getText().toString());

        privacy.performClick();
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.privacy.example/privacy/", view.getDataString());

        // Idling the main looper lets work posted by the click run; exactly one line must then be
        // logged under "UserMessagingPlatform".
        consent.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowLog.getLogsForTag("UserMessagingPlatform").size());
    }
}
