/*
 * Runs once per process before any activity: it starts the AppLovin SDK, fills the static ad unit
 * id fields, then builds the AppOpenManager and EventAnalytics instances that other classes reach
 * through static fields, as the settings screen does with eventAnalytics.trackEvent.
 */
package com.evmerio.namepoem;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;

public class MyApplication extends Application {


    /**
     * Only AD_UNIT_ID_OPEN_AD has the empty-string initializer; the other five are null until
     * onCreate assigns them.
     */
    static String ADMOBADS_APP_ID,AD_UNIT_ID_INTER, AD_UNIT_ID_INTER_EXIT,AD_UNIT_ID_BANNER,AD_UNIT_ID_NATIVEBANNER, AD_UNIT_ID_OPEN_AD = "";

    final static String popular_URL2 = "https://moreapps.example/android/popupbanner_xml/namepoem.xml";
    final static String icon_URL = "https://moreapps.example/android/icon_xml/namepoem.xml";



    final static String Flurry_APIKEY = "YOUR_FLURRY_API_KEY";
    final static String appurl = "https://play.google.com/store/apps/details?id=com.evmerio.namepoem";
    final static String privacyPolicy = "http://www.privacy.example/privacy/";

    private static final String PROPERTY_ID = "YOUR_ANALYTICS_PROPERTY_ID";

    public static EventAnalytics eventAnalytics;
    public static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        // Loads and initializes the AsyncTask class on the main thread; any Throwable is swallowed
        // so startup goes on.
        try { Class.forName("android.os.AsyncTask"); } catch (Throwable ignore) {}
        super.onCreate();

        AppLovinSdk.initializeSdk(this);


        ADMOBADS_APP_ID = "YOUR_ADMOB_APP_ID";
        AD_UNIT_ID_INTER = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        AD_UNIT_ID_INTER_EXIT = "YOUR_EXIT_INTERSTITIAL_AD_UNIT_ID";
        AD_UNIT_ID_BANNER = "YOUR_BANNER_AD_UNIT_ID";
        AD_UNIT_ID_NATIVEBANNER = "YOUR_NATIVE_BANNER_AD_UNIT_ID";
        /**App Open Ads unit id*/
        AD_UNIT_ID_OPEN_AD = "YOUR_APP_OPEN_AD_UNIT_ID";


        /**Initialize AppOpen Ads*/
        appOpenManager = new AppOpenManager(this);


        eventAnalytics=new EventAnalytics(getApplicationContext());

    }

    @Override
    protected void attachBaseContext(Context base){
        super.attachBaseContext(base);
        // Must come after super.attachBaseContext, because MultiDex needs the base context to add
        // the secondary dex files to the class loader.
        MultiDex.install(this);
    }
}
