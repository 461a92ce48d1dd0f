/*
 * Runs the home screen of a name-poem app: a grid of poem categories that opens the next screen
 * for the tapped category, plus banner, native and popup promotion ads. onCreate loads fonts and
 * screen size, fills the grid, starts the static interstitial timer, and builds the banner and
 * native loaders; a failed native load falls back to loading the banner. The timer is a static
 * Runnable on a static Handler whose flags and SharedPreferences are shared with any code that
 * reads them. When the screen is reached from the splash screen, onResume either shows the popup
 * at once or starts a MoreappsData parser. A 200 ms poll waits for that parser, copies its lists
 * and calls DisplayPopupAds, which shows the dialog only when every cached banner image decodes.
 */
package com.evmerio.namepoem;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends AppCompatActivity {

    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 111;

    /**
     * Public static, so these ad, font and size values belong to the process and outlive this
     * activity; the screen size and fonts are filled in onCreate.
     */
    public static AdView adView;
    public static InterstitialAd interstitial2;
    public static Typeface bold, regular, light, thin;
    public static AdRequest adRequest;
    public static int height, width;
    DisplayMetrics displayMetrics;
    String[] categoryArray;
    public static ArrayList<String> categoryname;

    public static Application application;
    public static InterstitialAd interstitial;
    NativeAd nativeAd;

    public static Boolean display_ad = false;
    /**
     * Set in onCreate before startRunnable is called, because the first run of changeAdBool reads
     * the launch count from these preferences.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    public static String pref = "MYPREF";


    /**
     * Base interstitial delay in milliseconds. It is reset in onStart and tripled for early
     * launches when the timer schedules itself.
     */
    public static int interstitialTimer = 20000;


    TextView actionbartext, exitmsg, selectcat;
    Button extbtn, cancelbtn, ratebtn;
    public static AdLoader adLoader;

    RelativeLayout exitlayout, gridrelative;

    GridView categorygridview;
    CategoryGridAdapter categoryGridAdapter;


    /**
     * Nine drawables, handed to the grid adapter together with the category names read from
     * resources.
     */
    Integer[] img = {R.drawable.mynamepoem, R.drawable.christmas, R.drawable.baby
            , R.drawable.pet, R.drawable.love, R.drawable.bestfriend
            , R.drawable.mother, R.drawable.boyfriend, R.drawable.girlfriend};

    private MoreappsData parser;


    /**
     * Becomes true once the parser data has been copied and the popup has been offered. onResume
     * then calls DisplayPopupAds directly instead of fetching again. onCreate resets it for each
     * new instance.
     */
    private static boolean showPopupAds = false;
    /**
     * Static, so it stays true across activity instances, while the shuffled order r is per
     * instance and starts empty. That is why DisplayPopupAds checks r's size a second time and
     * rebuilds it.
     */
    public static Boolean s_popupads = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The completion callback is empty, and the ad requests below do not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        application = this.getApplication();
        showPopupAds = false;

        sharedPreferences = getApplicationContext().getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();


        // Finding controls.
        exitmsg = findViewById(R.id.exitmsg);
        selectcat = findViewById(R.id.selectcat);
        extbtn = findViewById(R.id.exitbtn);
        cancelbtn = findViewById(R.id.nobtn);
        ratebtn = findViewById(R.id.ratebtn);
        exitlayout = findViewById(R.id.exitlayout);
        gridrelative = findViewById(R.id.gridrelative);
        categorygridview = findViewById(R.id.categorygrid);

        // Font creation.
        bold = Typeface.createFromAsset(getAssets(), "fonts/RobotoSlab-Bold.ttf");
        regular = Typeface.createFromAsset(getAssets(), "fonts/RobotoSlab-Regular.ttf");
        light = Typeface.createFromAsset(getAssets(), "fonts/RobotoSlab-Light.ttf");
        thin = Typeface.createFromAsset(getAssets(), "fonts/RobotoSlab-Thin.ttf");

        // Finding screen resolution.
        displayMetrics = new DisplayMetrics();
        // Pixel size of the default display, stored in the static height and width.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;


        // Requires the theme to supply a support action bar, because the calls below use it
        // directly.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and then set as the custom action bar view. Its title text gets
        // the app name and the bold font.
        View action_view = inflater.inflate(R.layout.actionbar_layout, null);
        actionBar.setCustomView(action_view);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        actionbartext = action_view.findViewById(R.id.action_bar_title);
        actionbartext.setText(getResources().getString(R.string.app_name));
        actionbartext.setTypeface(bold);

        // Assign fonts to controls.
        selectcat.setTypeface(regular);
        exitmsg.setTypeface(regular);
        extbtn.setTypeface(bold);
        cancelbtn.setTypeface(bold);
        ratebtn.setTypeface(bold);

        // The category names come from a string array resource, so the grid follows that
        // resource's order and length.
        categoryArray = getResources().getStringArray(R.array.category);
        categoryname = new ArrayList<>();
        // Starts the interstitial timer. Its first run posts itself after the computed delay and
        // sets startbool. No code here clears startbool, so later calls, such as the one in
        // onResume, do nothing for the rest of the process.
        startRunnable();

        // Setting the list of categories.
        for (int i = 0; i < categoryArray.length; i++) {
            categoryname.add(categoryArray[i]);
        }
        categoryGridAdapter = new CategoryGridAdapter(categoryname, getApplicationContext(), img);
        categorygridview.setAdapter(categoryGridAdapter);
        categorygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped category name with the app's analytics before any navigation.
                MyApplication.eventAnalytics.trackEvent("Category", "category", categoryname.get(position), false, false);

                // Navigating to the next activity with selected category.
                if (categoryname.get(position).equalsIgnoreCase("baby")) {
                    boolean restricted = sharedPreferences.getBoolean("watchedvideo", false);
                    if (!restricted) {
                        if (isNetworkAvailable()) {
                            Log.e("TTTT ", "Rewards vide ads ");
                            Intent in = new Intent(MainActivity.this, VideoActivity.class);
                            // pass the name of category to next activity
                            in.putExtra("category", categoryname.get(position));
                            // start Activity
                            startActivity(in);
                            // Each navigation path stops the popup parser and the interstitial
                            // timer, so polling does not continue for a screen that is being left.
                            closeParser();


                        } else {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent intent = new Intent(MainActivity.this, SecondActivity.class);
                        // pass the name of category to next activity
                        intent.putExtra("category", categoryname.get(position));
                        // start Activity
                        startActivity(intent);
                        closeParser();
                    }
                } else {
                    Intent intent = new Intent(MainActivity.this, SecondActivity.class);
                    // pass the name of category to next activity
                    intent.putExtra("category", categoryname.get(position));
                    // start Activity
                    startActivity(intent);
                    closeParser();
                }
                Log.e("MainCategory", ">>>>" + categoryname.get(position));
            }
        });
        // The screen-size bucket is masked out of screenLayout, and the title size (in sp) is
        // chosen from it: xlarge gives 25, large gives 22, and any other size gives 20.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            actionbartext.setTextSize(25);

        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            actionbartext.setTextSize(22);
        } else {
            actionbartext.setTextSize(20);
        }

        // The banner view is built in code with an adaptive size. It is attached only when a
        // network is present. In this activity it is loaded only from the native loader's failure
        // callback.
        adView = new AdView(this);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);
        final LinearLayout layout = findViewById(R.id.adsLayout);
        layout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        if (isNetworkAvailable()) {
            layout.addView(adView);
        }


        // The container follows the banner's result: it is hidden on failure and shown on load. It
        // is made visible right after this listener is set, so it starts out visible.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.e("&&&&Ban", "Failed");
                layout.setVisibility(View.GONE);

                super.onAdFailedToLoad(error);
            }

            @Override
            public void onAdLoaded() {
                layout.setVisibility(View.VISIBLE);

                super.onAdLoaded();
            }
        });
        layout.setVisibility(View.VISIBLE);

        AdLoader.Builder builder;
        builder = new AdLoader.Builder(MainActivity.this, MyApplication.AD_UNIT_ID_NATIVEBANNER);
        // Each newly loaded native ad replaces the previous one, which is destroyed first so it
        // releases its resources. The ad is then bound into a freshly inflated layout that
        // replaces the placeholder's content.
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder);
                // This local adView shadows the static banner field inside this callback.
                NativeAdView adView;
                adView = (NativeAdView) MainActivity.this
                        .getLayoutInflater().inflate(R.layout.ad_app_install_2, null);
                populateAppInstallAdView(ad, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });
        // If the native request fails, the banner is loaded instead, using the same shared
        // adRequest. Req_Admob builds that request before loadAd is called, so it is set by the
        // time this callback runs.
        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                Log.e("&&&&&&nat  " + errorCode, "failed");
                adView.loadAd(adRequest);

            }
        }).build();

        // Calling method to request Admob
        // REQUEST : 1 = Native
        Req_Admob(1);


    }

    /**
     * Converts the window width from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 3.0 gives 360 dp, and an anchored banner is requested for that width in the current
     * orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Created when the class is first loaded and bound to that thread's looper. Being static, it
     * is shared by every instance.
     */
    public static Handler handler = new Handler();
    /**
     * showbool marks that the interstitial delay has elapsed, and stopbool allows stopRunnable to
     * remove callbacks. startbool makes startRunnable run only once, and exitbool is set by the
     * back press and read in onResume.
     */
    public static boolean showbool = false, stopbool = false, startbool = false, exitbool = false;

    /**
     * The value 0 means the next run schedules the delay; any other value means the next run marks
     * the ad as due.
     */
    static int timerRuns = 0;
    // First run schedules itself after the interstitial delay; the second run marks an ad as due and stops.
    public static Runnable changeAdBool = new Runnable() {
        @Override
        public void run() {
            Log.e("interstitial", "initil value " + interstitialTimer);
            if (timerRuns == 0) {
                timerRuns++;
                startbool = true;


                int timer = interstitialTimer;
                // A launch count of 3 or less (0 when it was never stored) triples the delay. With
                // the default, 20000 ms becomes 60000 ms; from the fourth launch on, the delay
                // stays 20000 ms.
                if (sharedPreferences.getInt("applaunched", 0) <= 3) {
                    timer = timer * 3;
                }
                handler.postDelayed(changeAdBool, timer);
                Log.e("interstitial timer", "" + timer);
            } else {
                // The second run resets the counter and sets stopbool, so the stopRunnable call
                // right after it, and later ones, remove any pending post.
                showbool = true;
                timerRuns = 0;
                stopbool = true;
                stopRunnable();
            }
        }
    };

    // Stopping the interstitial timer.
    public static void stopRunnable() {
        // Does nothing until stopbool is set, which happens on the timer's second run. Until then,
        // closeParser leaves the pending timer post in place.
        if (stopbool) {
            Log.e("AAAAaA", "StopRunnnable");
            handler.removeCallbacks(changeAdBool);
        }
    }

    /**
     * The first step runs synchronously on the caller's thread and schedules the second. showbool
     * and stopbool are cleared only after that step.
     */
    public static void startRunnable() {
        if (!startbool) {
            timerRuns = 0;
            changeAdBool.run();
            showbool = false;
            stopbool = false;
            Log.e("AAAA", "starrunnable");
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Resetting the delay here affects only a later scheduling run, because the delay is read
        // when the timer posts itself.
        interstitialTimer = 20000;

        // Starts the analytics session with the app's key. onStop ends the same session, so the
        // two calls must stay paired.
        FlurryAgent.Builder builder = new FlurryAgent.Builder();
        builder.build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        FlurryAgent.logEvent("Name Poem app launched");


    }

    @Override
    protected void onStop() {

        FlurryAgent.onEndSession(this);
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume the AdView.
        if (adView != null) {
            adView.resume();
        }

        startRunnable();

        // Refreshes the category grid each time the screen returns to the foreground.
        categoryGridAdapter.notifyDataSetChanged();
        // Returning from ResultActivity shows the grid and clears that screen's static flag.
        // Otherwise a prior back press (exitbool) shows the exit layout and hides the grid.
        if (ResultActivity.backpressed) {
            gridrelative.setVisibility(View.VISIBLE);
            ResultActivity.backpressed = false;
        } else {
            if (exitbool) {
                exitlayout.setVisibility(View.VISIBLE);
                gridrelative.setVisibility(View.INVISIBLE);
            }
        }


        // The splash flag is used up once. If the popup data is already loaded, the dialog is
        // offered directly. Otherwise the fetch starts only while no app links are held.
        if (SplashActivity.main_called_from_splash) {
            SplashActivity.main_called_from_splash = false;
            if (showPopupAds) {
                DisplayPopupAds();
            } else {
                if (app_link_2.size() <= 0) {
                    startRunnableMoreapps();
                }
            }
        }
        // IronSource is told about resume here and about pause in onPause, keeping its lifecycle
        // in step with the activity.
        IronSource.onResume(MainActivity.this);

    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed in onResume.
        if (adView != null) {
            adView.pause();
        }
        IronSource.onPause(this);

        super.onPause();

    }

    @Override
    public void onDestroy() {

        // Both ad objects are destroyed here, and the native ad is also destroyed whenever a newer
        // one replaces it.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    // Method to check if network is available or not.
    public Boolean isNetworkAvailable() {
        // Returns false when there is no active network, and also when one exists but is not
        // connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // Sets the static exit flag, stops the parser and timer, and finishes this activity.
        // SplashActivity is then started in a new task that clears the current one.
        exitbool = true;
        closeParser();
        finish();
        Intent intent = new Intent(MainActivity.this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        super.onBackPressed();

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When a finger lifts or moves outside the focused EditText (web views excluded), the soft
        // keyboard is hidden. The event is always passed on to super afterwards.
        View v = getCurrentFocus();
        if (v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts raw screen coordinates to the view's parent coordinates so they can be
            // compared with left, right, top and bottom. For example, with raw x 50, left 20 and
            // screen x 100, x = 50 + 20 - 100 = -30, which is below 20, so the touch counts as
            // outside.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's home/up button behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Registers each asset view with the native ad view, then fills it. The headline is always
     * set. An optional asset that is missing hides its view: the icon uses GONE, and the others
     * use INVISIBLE so they keep their space.
     */
    private void populateAppInstallAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        // Some assets are guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Some are optional.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getBodyView() != null) {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            if (adView.getIconView() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getPriceView() != null) {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getStarRatingView() != null) {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);

            }
        }


        // Must come after every asset view has been registered and filled, so the ad is attached
        // to the finished layout.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Closes the popup-data parser when one exists and asks the timer to stop, which only takes
     * effect once stopbool is set.
     */
    public void closeParser() {
        if (parser != null) {
            parser.CloseParserMA();
        }
        stopRunnable();
    }


    // Requesting for Native ads from Admob.

    static void Req_AdmobNative() {
        // Requires adLoader to have been built and adRequest to be set, which is why it is reached
        // only through Req_Admob after onCreate builds the loader.
        adLoader.loadAd(adRequest);
    }


    static void Req_Admob(int REQ) {

        // Builds a fresh request on every call. Only REQ 1 starts a native load; any other value
        // just replaces the stored request.
        adRequest = new AdRequest.Builder().build();
        if (REQ == 1) {
            Req_AdmobNative();
        }

    }


    /**
     * These lists are read with the same index, so entry i of each list describes the same
     * promoted app. MoreAppsMethod replaces them with the parser's lists.
     */
    private ArrayList<String> ldesc_2 = new ArrayList<>();
    private ArrayList<String> app_name_2 = new ArrayList<>();
    private ArrayList<String> btn_text_2 = new ArrayList<>();
    private ArrayList<String> bigbanner1_name_2 = new ArrayList<>();
    private ArrayList<String> app_link_2 = new ArrayList<>();
    private ArrayList<String> campaign_name_2 = new ArrayList<>();
    private ArrayList<String> install_btncolor_2 = new ArrayList<>();
    private ArrayList<String> install_textcolor_2 = new ArrayList<>();
    private String URL2 = "https://ads-host.example/android/popupbanner_xml/namepoem.xml";

    /**
     * Drives the 200 ms poll of the parser. startboolMoreapps keeps the fetch from starting twice.
     */
    private Handler mHandlerMoreapps = new Handler();
    private boolean startboolMoreapps = false;
    /**
     * Used as the source and medium values in the referrer added to each popup's store link.
     */
    private String source = "Name_Poem", mediumpopupbanner = "Moreapps_PopupBanner";


    private void MoreAppsMethod() {
        // Takes the parser's lists as they are, then shows the popup from them straight away.
        ldesc_2 = parser.getLongDescription();
        app_name_2 = parser.getAppName();
        btn_text_2 = parser.getButtonText();
        bigbanner1_name_2 = parser.getBigBanner1();
        app_link_2 = parser.getAppLink();
        campaign_name_2 = parser.getCampaignName();
        install_btncolor_2 = parser.getInstallButtonColor();
        install_textcolor_2 = parser.getInstallTextColor();
        Log.e("AAAAAA", "2222222222  " + bigbanner1_name_2 + "\n" + campaign_name_2);
        Log.e("appname####", "----" + app_name_2);
        DisplayPopupAds();

    }

    private void stopRunnableMoreapps() {
        // Removes the pending poll only when a fetch was started, and clears the flag so a later
        // fetch can start.
        if (startboolMoreapps) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable");
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }
    }


    private void startRunnableMoreapps() {
        if (!startboolMoreapps) {

            // Lifts the StrictMode restrictions on the calling thread before the parser fetch
            // starts from it.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startboolMoreapps = true;
            parser = new MoreappsData(this);
            // Creates a new parser, asks it for the popup banner XML, then runs the first poll
            // immediately rather than after a delay.
            parser.getXMLString(this, URL2, "popupbanner", 0, 0, 1, 0);
            Log.e("AAAAA", "Moreapps getData startrunnable");
            changeAdBoolMoreapps.run();
        }
    }


    // Polls the parser until the popup data is ready, then shows the popup.
    private Runnable changeAdBoolMoreapps = new Runnable() {
        @Override
        public void run() {
            // While the parser reports no data, the poll reposts itself every 200 ms and keeps
            // showPopupAds false. Once data is ready, polling stops, the lists are copied and the
            // popup is offered, and only then is showPopupAds set true.
            if (!parser.getVAlBool()) {
                mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200);
                showPopupAds = false;
            } else {
                stopRunnableMoreapps();
                MoreAppsMethod();
                showPopupAds = true;

            }
        }
    };
    /**
     * cnt is the next position in the shuffled order r, and ran is the app index chosen from it.
     * isDialogOpened blocks a second dialog, and showcnt spaces the shows out.
     */
    public int cnt = 0;
    ArrayList<Integer> r = new ArrayList<>();
    int ran = 0;

    boolean isDialogOpened = false;

    int showcnt = 0;

    /**
     * Resolves a cached banner name inside the app's files directory. The canonical path must
     * start with that directory plus a separator, or FileNotFoundException is thrown. For example,
     * "a.png" resolves inside the directory and is accepted, while a name whose canonical form
     * leaves the directory is rejected. A failure to canonicalize counts as outside.
     */
    private File bannerFile(String name) throws FileNotFoundException {
        File base = getApplicationContext().getFilesDir();
        File file = new File(base.getAbsolutePath(), name);
        boolean inside;
        try {
            inside = file.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            inside = false;
        }
        if (!inside) {
            throw new FileNotFoundException(name);
        }
        return file;
    }

    public void DisplayPopupAds() {
        int checknullbitmap = 0, nullbitmap = 0;
        // First pass: each app's banner is decoded only to count successes. If there are fewer
        // banner names than app names, or memory runs out, the method returns. An IOException,
        // including a rejected name, counts as a failure, and a stream that decodes to null counts
        // as neither.
        for (int gk = 0; gk < app_name_2.size(); gk++) {


            try {
                Bitmap bmp = null;
                FileInputStream fis = null;

                File cacheFile = null;

                try {
                    cacheFile = bannerFile(bigbanner1_name_2.get(gk));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }

                fis = new FileInputStream(cacheFile);
                bmp = BitmapFactory.decodeStream(fis);
                fis.close();
                if (bmp != null) {
                    checknullbitmap++;
                }
            } catch (IOException e) {
                e.printStackTrace();
                nullbitmap++;


            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return;

            }


        }

        // If any banner failed, the parser is asked to download the popup images again. The dialog
        // can still appear only when every banner decoded.
        if (nullbitmap <= app_name_2.size() && nullbitmap > 0) {
            if (parser != null) {
                Log.e("AAAAAparser", "parser is null");
                parser.DownloadImageAgain("popupbanner");
                Log.e("AAAAA", "download image again");
            }
        }

        if (checknullbitmap == app_name_2.size()) {
            if (isDialogOpened) {
                // Dialog already opened
            } else {
                // showcnt cycles 0, 1, 2 across calls that reach this point while no dialog is
                // open: 0 shows and becomes 1, 1 becomes 2, and 2 becomes 0. So the dialog appears
                // on one call out of every three.
                if (showcnt == 0) {
                    isDialogOpened = true;
                    showcnt = 1;
                    String[] fontlist = getResources().getStringArray(R.array.ad_font);
                    if (!s_popupads) {
                        // Builds a shuffled order of every app index once per process; the check
                        // below rebuilds it when this instance's list is empty.
                        for (int a = 0; a < btn_text_2.size(); a++) {
                            r.add(a);
                        }
                        Collections.shuffle(r);
                        s_popupads = true;

                    }

                    if (r.size() == 0 || r == null) {
                        for (int a = 0; a < btn_text_2.size(); a++) {
                            r.add(a);
                        }
                        Collections.shuffle(r);
                        s_popupads = true;

                    }


                    // Takes the next app from the order and wraps the position. For example, with
                    // r = [2, 0, 1], cnt goes 0, 1, 2, 0, so the apps shown are 2, 0, 1, 2.
                    ran = r.get(cnt);

                    if (cnt == r.size() - 1) {
                        cnt = 0;
                    } else {
                        cnt++;
                    }

                    Log.e("AAAAAA", ran + "   " + r + "    " + cnt);

                    Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/RobotoSlab-Regular.ttf");

                    View panelView = View.inflate(this, R.layout.fullpage_dialog, null);
                    final Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(panelView);
                    // Not cancelable, so only the close button or the install button dismisses it.
                    // Both clear isDialogOpened so a later call can show again.
                    dialog.setCancelable(false);


                    ImageView cancelbtn = dialog.findViewById(R.id.closebtn);
                    cancelbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            isDialogOpened = false;
                        }
                    });

                    TextView desc = dialog.findViewById(R.id.displayads_text);
                    desc.setText(ldesc_2.get(ran));
                    desc.setTypeface(font1);
                    desc.setTextColor(Color.BLACK);


                    ImageView banner = dialog.findViewById(R.id.displayads_img);
                    try {
                        File cacheFile = null;

                        // The banner is decoded again for display; if that fails, the image is
                        // left empty and the dialog still shows.
                        cacheFile = bannerFile(bigbanner1_name_2.get(ran));
                        FileInputStream fis = new FileInputStream(cacheFile);
                        Bitmap bmp = BitmapFactory.decodeStream(fis);
                        fis.close();
                        banner.setImageBitmap(bmp);
                    } catch (IOException e) {
                        e.printStackTrace();
                        banner.setImageBitmap(null);

                    }


                    Button btn = dialog.findViewById(R.id.displayads_btn);
                    btn.setText(btn_text_2.get(ran));
                    btn.setTypeface(font1);
                    // parseColor accepts forms such as #RRGGBB, and a colour string it cannot
                    // parse throws.
                    btn.setBackgroundColor(Color.parseColor(install_btncolor_2.get(ran)));
                    btn.setTextColor(Color.parseColor(install_textcolor_2.get(ran)));


                    final int finalRan = ran;
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyApplication.eventAnalytics.trackEvent("MoreApps",
                                    "popupbanner", campaign_name_2.get(finalRan), false, false);
                            Log.e("aa", "tracker -  launched");
                            dialog.dismiss();
                            isDialogOpened = false;
                            String modified_link;
                            // Adds a URL-encoded referrer to the store link, joined with "&". In
                            // it, %3D encodes "=" and %26 encodes "&". For a campaign "X", the
                            // content and campaign values become X_PopupBanner.
                            modified_link = app_link_2.get(finalRan) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumpopupbanner + "%26utm_content%3D" + campaign_name_2.get(finalRan) + "_PopupBanner%26utm_campaign%3D" + campaign_name_2.get(finalRan) + "_PopupBanner";
                            Uri uri = Uri.parse(modified_link);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);

                        }
                    });

                    try {
                        // The dialog is shown only while the activity is not finishing, and any
                        // exception from showing it is logged rather than thrown.
                        if (!this.isFinishing()) {
                            dialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (showcnt < 2) {
                    showcnt = showcnt + 1;
                } else {
                    showcnt = 0;
                }


            } // end of dialogue opened check
        }

    }


}
