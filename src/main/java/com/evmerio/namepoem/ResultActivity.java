/*
 * Renders a personalised name poem onto a chosen background image, then lets the user save or
 * share the result and runs ads and rating prompts around it. onCreate reads the name, category,
 * background, layout key and color from the intent extras and picks a random font. A one-shot
 * pre-draw listener then works out the start height and text size, crops the ImageView's drawing
 * cache into a bitmap, paints the poem on it through MyCanvas and puts the bitmap back into the
 * view. Save and share both work from that bitmap field. The SharedPreferences counters
 * "inappreview", "rateagain" and "applaunched" decide whether a back press shows an interstitial,
 * a rate dialog or the Play in-app review. A native ad is requested at the end of onCreate, and
 * the banner loads only when that request fails.
 */
package com.evmerio.namepoem;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Each instance handles one result. The launching intent's extras fix the name, category,
 * background, text position key and text color, and the poem is rendered once into a bitmap that
 * save and share then reuse.
 */
public class ResultActivity extends AppCompatActivity {

    /**
     * Extras of the launching intent. onCreate reads "bgimg", "name", "margin", "color",
     * "category" and "flurryimgname" from it. Name, margin, color and category must be present,
     * because string methods are called on each of them.
     */
    Bundle extras;
    TextFitTextView textFitTextView, textView;
    /**
     * The background ImageView. Its drawing cache is the source of the rendered bitmap, and after
     * rendering it shows that bitmap in place of the original resource.
     */
    ImageView bgimg;
    /**
     * imgwidth and imgheight are the measured size of bgimg in pixels, taken in onPreDraw. y is
     * the text baseline in pixels: it is first set to imgheight * marg and then advanced in place
     * by MyCanvas.onDraw line by line. spSize is the poem text size in sp before scaling.
     */
    int imgheight, imgwidth, y, spSize, textHeight;
    /**
     * name keeps its spaces and case, while nameinlowercase and categoryinlowercase drop every
     * space and lower the case; for example a category "My Name Poem" becomes "mynamepoem".
     * message holds the most recent line fetched from the database helper, margin is the layout
     * key, and textcolor is matched by substring.
     */
    String name, nameinlowercase, category, categoryinlowercase, message, margin, textcolor;
    /**
     * MyCanvas queries this helper for each letter's line and for the closing line, so it must be
     * created before the first pre-draw pass renders the poem.
     */
    DataBaseHelper dataBaseHelper;
    Button save, share;
    LinearLayout.LayoutParams layoutParams;
    Typeface tf, dialogTypeface;
    /**
     * number is the random index into fontarray. backgroundimgName holds the int passed as
     * "bgimg", which setImageResource uses as a drawable resource id.
     */
    int number, backgroundimgName;
    /**
     * Asset paths of the eight poem fonts. The size tweaks in onPreDraw refer to indexes 1, 2 and
     * 4, so reordering this array changes which fonts get smaller text.
     */
    String[] fontarray = new String[]{"fonts/CrimsonText-BoldItalic.ttf", "fonts/HappyMonkey-Regular.ttf",
            "fonts/Merienda-Regular.ttf", "fonts/Satisfy-Regular.ttf","fonts/Artifika-Regular.ttf"
    ,"fonts/Karla.ttf","fonts/AlegreyaSans.ttf","fonts/GlassAntiqua-Regular.ttf"};
    Random random;
    /**
     * Bounds for the random font index: nextInt(max - min) + min with max = 8 and min = 0 returns
     * 0 to 7.
     */
    int max, min;
    /**
     * Static copy of margin, set in onPreDraw before MyCanvas draws. onDraw reads it to choose a
     * spacing family, so it has to be assigned first.
     */
    public static String txtmargin;
    /**
     * Fraction of the image height where the name heading sits. It stays 0.0 when margin matches
     * none of the known keys, which gives y = 0.
     */
    double marg;
    /**
     * Static flag set to true just before the interstitial is requested on a plain back press.
     */
    public static Boolean backpressed = false;
    /**
     * Preference file "MYPREFERENCE" holds the counters "inappreview", "count", "rateagain" and
     * "applaunched" that this activity reads and writes through editor.
     */
    SharedPreferences sharedPreferences;
    String data = "";

    String flurryimgname;
    /**
     * Screen size in pixels from the default display's metrics, read once in onCreate.
     */
    int height,width;
    DisplayMetrics displayMetrics;
    /**
     * Value of the "count" preference, read in onCreate just before it is incremented by one and
     * committed.
     */
    int nooftimes_resultviewd = 0;
    //ADS
    NativeAd nativeAd;
    /**
     * The rate dialog. It is kept so showRateUsdialog can skip a second show while one is visible,
     * and so onPause, onStop and onDestroy can dismiss it.
     */
    Dialog dialogD;

    //ADS Admob
    public AdView adView;
    /**
     * Loader for the native ad. It is built in onCreate and started by Req_AdmobNative, so it must
     * exist before Req_Admob(1) runs.
     */
    public AdLoader adLoader;
    /**
     * The rendered poem image: a crop of bgimg's drawing cache with the text painted on it in
     * onPreDraw. Save and share read it as it is at click time.
     */
    Bitmap bitmap;
    /**
     * Shared by the native ad request and the banner fallback in the native failure listener;
     * Req_Admob builds it before any load starts.
     */
    AdRequest adRequest;
    SharedPreferences.Editor editor;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 111;

    /**
     * Activity reference handed to ActivityCompat.requestPermissions.
     */
    Activity activity;
    /**
     * The same value as MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE, so the result lands in that
     * case of onRequestPermissionsResult.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE;
    /**
     * Filled asynchronously by RequestReviewInfo on success, and created there along with manager.
     * RateAndReview launches the review flow only when both are set.
     */
    ReviewInfo reviewInfo;
    ReviewManager manager;
    /**
     * Sets up the screen in this order: ads SDK, full-screen window, layout, preferences, random
     * font, interstitial, review counter, extras, a one-shot pre-draw listener that renders the
     * poem, the database, the click handlers, the banner and the native ad request. The poem is
     * not drawn here directly because bgimg has no measured size yet. The listener runs once
     * layout has measured it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts Mobile Ads initialisation with a completion listener that does nothing. The ad
        // requests at the end of onCreate do not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Window features must be requested before setContentView, which is why these two calls
        // come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = ResultActivity.this;

        setContentView(R.layout.activity_result);

        sharedPreferences = getApplicationContext().getSharedPreferences("MYPREFERENCE", getApplicationContext().MODE_PRIVATE);
        editor = sharedPreferences.edit();

        random = new Random();
        max = fontarray.length;
        min = 0;
        // One index per entry of fontarray. number also drives size tweaks below: index 4
        // (Artifika), and for baby on small screens indexes 1, 2 and 4.
        number = random.nextInt(max - min) + min;
        tf = Typeface.createFromAsset(ResultActivity.this.getAssets(), fontarray[number]);
        //Ads Interstitial
        Ads_Interstitial.INSTANCE.displayInterstitial(ResultActivity.this);

        Log.e("font", ">>>>>>" + fontarray[number] + "..." + number);
        textView = new TextFitTextView(ResultActivity.this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(textView.getMeasuredWidth() + 1, ViewGroup.LayoutParams.WRAP_CONTENT));
        /////////////////////////////////////////////////             Declaration               ///////////////////////////////////////////////////
        textFitTextView = new TextFitTextView(getApplicationContext());
        bgimg = findViewById(R.id.bgimg);

        save = findViewById(R.id.savebtn);
        share = findViewById(R.id.sharebtn);

        /*******In-app review: count result views and fetch review info on the first and after the sixth*******/
        editor.putInt("inappreview", sharedPreferences.getInt("inappreview", 0) + 1).apply();

        // The counter has already been incremented above. Example: on the seventh result view it
        // reads 7, so review info is fetched, and RateAndReview later resets it to 1. Values from
        // 2 to 6 skip the fetch.
        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1) {

            RequestReviewInfo(getApplicationContext());

        }

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/RobotoSlab-Regular.ttf");

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        Log.e("height", ">>>>>>" + height);

        extras = getIntent().getExtras();
        backgroundimgName = extras.getInt("bgimg");
        name = extras.getString("name");
        margin= extras.getString("margin");
        textcolor=extras.getString("color");
        nameinlowercase = name.replaceAll(" ", "").toLowerCase();
        category = extras.getString("category");
        flurryimgname = extras.getString("flurryimgname");
        // Counts result views under "count": the value is read, incremented by one and committed
        // synchronously.
        nooftimes_resultviewd = sharedPreferences.getInt("count", 0);
        editor.putInt("count", nooftimes_resultviewd + 1);
        editor.commit();
        Log.e("IntentCategory", ">>>>>>" + category);
        categoryinlowercase = category.replaceAll(" ", "").toLowerCase();
        Log.e("name", ".........." + name);
        // Shows the chosen background. The drawing cache is enabled and built so the pre-draw
        // listener can crop it into a bitmap.
        bgimg.setImageResource(backgroundimgName);
        bgimg.setDrawingCacheEnabled(true);
        bgimg.buildDrawingCache();
        save.setTypeface(MainActivity.bold);
        share.setTypeface(MainActivity.bold);
        // Runs at the first pre-draw pass, when bgimg has a measured size, and does all of the
        // text layout and rendering.
        bgimg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            public boolean onPreDraw() {
                // The listener removes itself first so the render runs only once. setImageBitmap
                // below triggers another draw pass, and without the removal that pass would rerun
                // the whole render on top of the result.
                bgimg.getViewTreeObserver().removeOnPreDrawListener(this);
                imgwidth = bgimg.getMeasuredWidth();
                imgheight = bgimg.getMeasuredHeight();

                // txtmargin must be set before MyCanvas draws, since onDraw branches on it.
                txtmargin = margin;

                // Chooses marg from the margin key, the screen size class and, for some keys,
                // whether the space-stripped name has at most five letters or the category is
                // baby. Example: key "margin35" on a normal screen, with name "Emma" in category
                // "Baby", gives length 4 and marg 0.56. With imgheight 1000 that puts the heading
                // at y = 560.
                if (margin.equals("margin25")) {
                    if (nameinlowercase.length() <= 5) {
                        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                            marg = 0.45;

                        } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                            marg = 0.42;

                        } else {
                            marg = 0.4;
                        }
                    } else {
                        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                            marg = 0.45;

                        } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                            marg = 0.45;

                        } else {
                            marg = 0.4;
                        }
                    }
                } else if (margin.equals("margin35")) {
                    if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                        if (categoryinlowercase.equals("baby")) {
                            marg = 0.55;
                        } else {
                            marg = 0.51;
                        }

                    } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                        if (categoryinlowercase.equals("baby")) {
                            marg = 0.55;
                        } else {
                            marg = 0.51;
                        }
                    } else {
                        if (nameinlowercase.length() <= 5) {
                            if (categoryinlowercase.equals("baby")) {
                                marg = 0.56;
                            } else {
                                marg = 0.5;
                            }

                        } else {
                            if (categoryinlowercase.equals("baby")) {
                                marg = 0.55;
                            } else {
                                marg = 0.48;
                            }
                        }
                    }
                } else if (margin.equals("margin355")) {

                    if (nameinlowercase.length() <= 5) {
                        marg = 0.40;
                    } else {
                        marg = 0.35;
                    }
                }else if (margin.equals("margin48")) {

                    marg = 0.48;

                } else if (margin.equals("margin40")) {
                    if (nameinlowercase.length() <= 5) {
                        marg = 0.45;
                    } else {
                        marg = 0.4;
                    }
                } else if (margin.equals("margin30")) {
                    if (nameinlowercase.length() <= 5) {
                        marg = 0.35;
                    } else {
                        marg = 0.3;
                    }
                } else if (margin.equals("margin37")) {
                    if (nameinlowercase.length() <= 5) {
                        marg = 0.40;
                    } else {
                        marg = 0.37;
                    }
                }else if (margin.equals("bottom")) {
                    marg = 0.1;
                }

                // Sets the text size in sp from the screen size class and from the length of name
                // with its spaces, then shrinks it for some fonts. On a normal screen "Oliver" (6
                // characters) gives 11, and in baby with font index 2 that drops to 9. On xlarge
                // "Christopher" gives 20, or 19 with font index 4. "Mary Ann" counts 8 here,
                // although nameinlowercase, used for marg, counts 7.
                if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                    if (name.length() < 7) {
                        spSize = 22;
                    } else {
                        spSize = 20;
                    }
                    if (number == 4) {
                        spSize -= 1;
                    }
                } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                    if (name.length() < 7) {
                        spSize = 18;
                    } else {
                        spSize = 16;
                    }
                    if (number == 4) {
                        spSize -= 1;
                    }
                } else {
                    if (name.length() < 7) {
                        spSize = 11;
                    } else {
                        spSize = 10;
                    }
                    if (categoryinlowercase.equals("baby")) {
                        if (number == 4 || number == 2 || number == 1) {
                            spSize -= 2;
                        }
                    }
                }

                textView.setText(name.toUpperCase());
                // First baseline in pixels. imgheight 1000 with marg 0.45 gives y = 450, and the
                // cast truncates, so 1001 * 0.37 gives 370.
                y = (int) (imgheight * marg);
                // MyCanvas is never attached to a window. It is used only to paint into the bitmap
                // through draw below, which calls its onDraw.
                View content = new MyCanvas(getApplicationContext());
                Log.e("imgheight", "...." + imgheight);
                // Crops the drawing cache to bgimg's measured size, so the output has the view's
                // pixel size rather than the size of the source drawable.
                bitmap = Bitmap.createBitmap(bgimg.getDrawingCache(), 0, 0, imgwidth, imgheight);
                bitmap = Bitmap.createBitmap(bitmap);
                Log.e("****Bitmap", bitmap.getWidth() + " " + bitmap.getHeight());
                // Everything drawn through this Canvas lands in bitmap. content.draw advances the
                // shared field y as it goes, so afterwards y is left past the last line.
                Canvas canvas = new Canvas(bitmap);
                content.draw(canvas);
                // Posts the image swap to the view's queue instead of changing the image inside
                // the pre-draw callback.
                bgimg.post(new Runnable() {
                    @Override
                    public void run() {
                        bgimg.setImageBitmap(bitmap);
                    }
                });
                Log.e("y val", ">>>>>>" + y + "5");
                Log.e("....", "" + bgimg.getLayoutParams().height);
                // Returning true lets the current draw pass continue.
                return true;
            }
        });

        /////////////////////////////////////database reading and writing code/////////////////////////////////////
        dataBaseHelper = new DataBaseHelper(getApplicationContext());
        // Database setup happens here, before the pre-draw listener registered above can run,
        // because that pass comes only after onCreate returns. An IOException from createDatabase
        // is caught with no action.
        try {
            dataBaseHelper.createDatabase();
        } catch (IOException e) {

        }
        //////////////////////////////////////////////save code/////////////////////////////////////////////////
        save.setOnClickListener(new View.OnClickListener() {
            // Saves the rendered bitmap. Below Android 10 the write permission is required, and
            // when it is missing it is requested instead of saving, so the user has to click again
            // after granting. From Android 10 on, no permission is checked.
            @Override
            public void onClick(View v) {

             if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED&&Build.VERSION.SDK_INT<Build.VERSION_CODES.Q) {
                        Toast.makeText(v.getContext(),"Provide Storage Permission To Share Image ", Toast.LENGTH_LONG).show();
                        checkAndRequestPermissions();
                    } else {

                        try {
                            // An IOException from saveImage is only printed, and the user sees no
                            // message for it.
                            saveImage(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
            }

        });

        //////////////////////////////////////////////////share code///////////////////////////////////////////
        share.setOnClickListener(new View.OnClickListener() {
            // Uses the same permission gate as save, then inserts the bitmap into the media store
            // and sends its URI in an ACTION_SEND intent. Every share adds a new gallery entry
            // titled "title".
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED&&Build.VERSION.SDK_INT<Build.VERSION_CODES.Q) {
                    Toast.makeText(view.getContext(),"Provide Storage Permission To Share Image ", Toast.LENGTH_LONG).show();
                    checkAndRequestPermissions();
                } else {

                    try {
                        // insertImage returns the new entry's URI as a string. Any exception from
                        // the insert, the parse or starting the share is caught below and shown as
                        // the settings toast.
                        Uri bmpUri = Uri.parse(MediaStore.Images.Media.insertImage(ResultActivity.this.getContentResolver(), bitmap, "title", null));

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Example message for "Emma": "EMMA \n", then the share string, " \n" and
                        // the app URL.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, (name.toUpperCase()) + " " + "\n" + getResources().getString(R.string.share) + " \n" + MyApplication.appurl);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        startActivity(shareIntent);

                        //*************************Other Data to Track**************************************/

                        MyApplication.eventAnalytics.trackEvent("Share/Save_Image", "Share_Image", category, false, false);

                    } catch (Exception e) {

                        Log.d("Exception111", "Share=" + e);
                        Toast.makeText(getApplicationContext(), "Go to settings and allow storage permission for this app \"Name Poem Maker\"", Toast.LENGTH_LONG).show();

                    }
                }
            }
        });

        /****************************Banner Ads**********************************************/

        adView = new AdView(this);
        // Adaptive banner size built from the screen width in dp; see getAdSize.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);
        activity = ResultActivity.this;
        final LinearLayout layout = findViewById(R.id.adsLayout);
        layout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        // The banner view is added to the container only when a network is connected at creation
        // time.
        if (isNetworkAvailable()){
            layout.addView(adView);}
        // Hides the whole ad container when a banner load fails, and shows it again when one
        // succeeds.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("&&&&Ban", "Failed");
                layout.setVisibility(View.GONE);
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdLoaded() {
                layout.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        // The container is made visible before any ad has loaded; the banner listener may hide it
        // later.
        layout.setVisibility(View.VISIBLE);
        /**********************************************Native Ads************************/
        AdLoader.Builder builder = new AdLoader.Builder(this, MyApplication.AD_UNIT_ID_NATIVEBANNER);
        // Native ad request. On failure the banner is loaded instead, which is the only place in
        // this file where the banner's loadAd runs.
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd_) {
                // Destroys any previous native ad before replacing it, so only the latest ad stays
                // referenced.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = nativeAd_;

                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                // This local adView is the native ad view and hides the banner field of the same
                // name inside this callback.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install_2, null);
                populateAppInstallAdView(nativeAd, adView);
                // Clears the placeholder so a newer ad replaces the old view instead of stacking
                // below it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }

        });
        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                // Falls back to the banner, using the same adRequest that Req_Admob built.
                Log.e("&&&&&&nat  " + loadAdError, "failed");
                //BIG Banner
                adView.loadAd(adRequest);


            }
        }).build();

        // Starts the native ad request. adLoader has to be built already, which is why this call
        // comes last.
        Req_Admob(1);

    }


    /**
     * Requests write storage permission only when it is not granted, using request code 111, which
     * onRequestPermissionsResult handles. Returns true when the permission is already granted and
     * false after a request is sent. The click handlers ignore the result and rely on their own
     * check on the next click.
     */
    private boolean checkAndRequestPermissions() {
        int storage = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Example: a screen 1080 px wide at density 2.75 gives 392 dp after truncation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the public pictures area, under a folder named
     * after the app. From Android 10 it inserts a MediaStore row and streams into it, throwing
     * IOException when the row, the stream or the compress step fails. Earlier versions write a
     * file directly, ask the media scanner to index it and only log errors. A success toast and an
     * analytics event follow a successful save on either path.
     */
    private void saveImage(Bitmap bitmap) throws IOException {
        String time;
        // Seconds since the epoch: two saves within the same second get the same display name.
        time = Long.valueOf(System.currentTimeMillis() / 1000).toString();

        String name = time+".jpeg";
        // filepath is relative, "Pictures/" plus the app name. The MediaStore path uses it as
        // RELATIVE_PATH, and the older path resolves it under public storage.
        String filepath = Environment.DIRECTORY_PICTURES+"/"+getApplicationContext().getResources().getString(R.string.app_name);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME,name);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE,"image/jpeg");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,filepath);

        ContentResolver resolver = getApplicationContext().getContentResolver();

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            // A null URI means no row was created, and that case becomes an IOException for the
            // caller.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                if (uri == null) {
                    throw new IOException("Failed .............");
                }



            OutputStream stream = null;
            try {
                stream = resolver.openOutputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // A FileNotFoundException is printed and leaves stream null, which ends in an
            // IOException the same way a null return does.
            if (stream == null) {
                Log.e("Stream", "Stream is null");
                throw new IOException("Failed .............");
            }
            // compress returns false when the bitmap could not be written. The stream is closed
            // before throwing so it is not left open.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                Log.e("Stream", "reached false");
                stream.close();
                throw new IOException("Failed .............");

            }
            stream.close();

            MyApplication.eventAnalytics.trackEvent("Share/Save_Image", "Save_Image", category, false, false);
                Toast.makeText(this, getApplicationContext().getString(R.string.saveimage), Toast.LENGTH_LONG).show();
            } else {
                // The app-name folder is appended to a path that already ends in it, so the file
                // goes to "Pictures/<app name>/<app name>/" under public storage, named "<seconds>
                // .jpg".
                String filePath = Environment.getExternalStoragePublicDirectory(filepath).getAbsolutePath()+"/"+getApplicationContext().getResources().getString(R.string.app_name);

                File dir = new File(filePath);
                // mkdirs creates the whole nested folder chain in one call.
                if (!dir.exists())
                    dir.mkdirs();
                File file = new File(dir, time + " .jpg");
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    // Asks the media scanner to index the new file so gallery apps list it. The
                    // callback only writes a log line.
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.toString()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.d("appname", "image is saved in gallery and gallery is refreshed.");
                                }
                            });
                    MyApplication.eventAnalytics.trackEvent("Share/Save_Image", "Save_Image", category, false, false);
                    Toast.makeText(this, getApplicationContext().getString(R.string.saveimage), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Log.e("Error", e.toString());
                }
            }


    }

    /**
     * Starts the native ad load with the current adRequest, so Req_Admob must have built the
     * request first.
     */
    void Req_AdmobNative() {

        adLoader.loadAd(adRequest);

    }

    /**
     * Builds a fresh AdRequest on every call. Only type 1 goes on to request the native ad; other
     * values only rebuild the request.
     */
    void Req_Admob(int type) {
        adRequest = new AdRequest.Builder().build();
        Log.e("AAAAAAAA", "ADS********************_P");

        if (type == 1) {
            Req_AdmobNative();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // The result is not acted on; save and share check the permission again on each click.
                return;
            }


        }
    }


    /**
     * Picks one of three outcomes from preference values. When "inappreview" is at most 5 but not
     * 1 (2 to 5 after onCreate's increment) and "applaunched" is nonzero, it requests an
     * interstitial and goes back. With the same counter and "applaunched" at 0, it resets
     * "rateagain" and shows the rate dialog. At 1, or 6 and above, it goes through RateAndReview.
     * Example: a counter of 6 reaches RateAndReview, but onCreate fetched no review info at 6, so
     * the rate dialog appears.
     */
    @Override
    public void onBackPressed() {

        if((sharedPreferences.getInt("inappreview", 0) <= 5) && (sharedPreferences.getInt("inappreview", 0) != 1)){

            // The only "rateagain" values this file writes are 0 and 1, both within the limit of
            // 8. Here the dialog path is therefore reached through "applaunched" being 0, which
            // holds until showRateUsdialog first runs.
            if ((sharedPreferences.getInt("rateagain", 0) <= 8) && (sharedPreferences.getInt("applaunched", 0) != 0)) {
                backpressed = true;
            Ads_Interstitial.INSTANCE.displayInterstitial(ResultActivity.this);
            // super.onBackPressed leaves the activity right after the interstitial is requested.
            super.onBackPressed();
            } else {
                editor.putInt("rateagain", 0);
                editor.commit();

                showRateUsdialog();
            }

        }else{
            RateAndReview();
        }
    }



    /**
     * A bare View used only as a painter. It holds no state of its own and reads the activity's
     * spSize, tf, y, imgheight, name, categoryinlowercase, txtmargin, textcolor and
     * dataBaseHelper, so all of these must be set before draw is called.
     */
    public class MyCanvas extends View {

        public MyCanvas(Context context) {
            super(context);


        }

        // Draws the name, then one line per letter of it, spaced by a share of the image height
        // that depends on the text margin, category, name length and screen size.
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Log.e("Category", "////////" + categoryinlowercase);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // A color value that contains neither "white" nor "black" leaves the Paint at its
            // default color.
            if(textcolor.contains("white")) {
                paint.setColor(Color.WHITE);
            }else if(textcolor.contains("black")){
                paint.setColor(Color.BLACK);
            }
            // Converts sp to pixels: spSize 11 at scaledDensity 3.0 gives 33 px.
            float scaledSizeInPixels = spSize * getResources().getDisplayMetrics().scaledDensity;
            paint.setTextSize(scaledSizeInPixels);
            paint.setTypeface(tf);


            Log.e("size", "----> "+spSize);
            Log.e("size_scaled", "----> "+scaledSizeInPixels);

            // The name heading sits at x = 12 px on the first baseline, and every later line uses
            // the same x.
            canvas.drawText(name.toUpperCase(), 12, y, paint);
            // Gap under the heading: 5 px for love, 10 px for any other category.
            if (categoryinlowercase.equals("love")) {
                y += 5;
            } else {
                y += 10;
            }
            // There are three spacing families. Keys other than margin35, margin37 and margin25
            // take the first. Those three keys with any category except baby and christmas take
            // the second, which is split by category. Those three keys with baby or christmas take
            // the last. Each family then splits again by whether name has at most five characters
            // and by screen size class.
            if (!txtmargin.equals("margin35") && !txtmargin.equals("margin37") && !txtmargin.equals("margin25")) {
                if (categoryinlowercase.equals("christmas")) {
                    // Short names step by a fifth of the fraction whatever their length. For "Eve"
                    // on a 1000 px xlarge image, three letter lines are drawn 80 px apart, and the
                    // closing line goes 80 px below the last one.
                    if (name.length() <= 5) {
                        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                            // Each step is integer math: (int)(imgheight * 0.40) / 5 moves 80 px
                            // at imgheight 1000. Each pass draws the uppercase letter, three
                            // spaces and the getMessage line for that lowercase letter and
                            // category. After the last letter, one more step draws the name
                            // without spaces, a comma and the getLines text for the category.
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.40) / 5;
                                // getMessage receives every character of name, spaces included,
                                // while the closing line uses the name with its spaces removed.
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.40) / 5;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.40) / 5;
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.40) / 5;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }

                            }
                        } else {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.33) / 5;
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.33) / 5;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        }
                    } else {
                        // Longer names divide the fraction by the character count. For
                        // "Christopher" (11) at 1000 px on xlarge, each letter moves (int)(400) /
                        // 11 + 2 = 38 px, and the closing step uses 0.50 for 45 + 2 = 47 px.
                        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.40) / name.length() + 2;
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.50) / name.length() + 2;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * .40) / name.length();
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.40) / name.length();
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        } else {

                            for (int n = 0; n < name.length(); n++) {
                                // Normal screens drop the extra 2 px: "Christopher" at 1000 px
                                // moves 320 / 11 = 29 px per line.
                                y = y + (int) (imgheight * .32) / name.length();

                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.32) / name.length();
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        }

                    }
                } else {
                    // Categories other than christmas, baby included, share these steps in the
                    // first family.
                    if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                        for (int n = 0; n < name.length(); n++) {
                            y = y + (int) (imgheight * 0.40) / name.length() + 2;
                            message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                            canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                            if (n == name.length() - 1) {
                                y = y + (int) (imgheight * .40) / name.length() + 2;
                                canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                            }
                        }
                    } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                        for (int n = 0; n < name.length(); n++) {
                            y = y + (int) (imgheight * .40) / name.length();
                            message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                            canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                            if (n == name.length() - 1) {
                                y = y + (int) (imgheight * 0.40) / name.length();
                                canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                            }
                        }
                    } else {

                        for (int n = 0; n < name.length(); n++) {
                            // Example on a normal screen: 0.39 at 1000 px for "Christopher" gives
                            // 390 / 11 = 35 px per line.
                            y = y + (int) (imgheight * .39) / name.length();

                            message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                            canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                            if (n == name.length() - 1) {
                                y = y + (int) (imgheight * 0.39) / name.length();
                                canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                            }
                        }
                    }


                }
            } else if (!categoryinlowercase.equals("baby") && !categoryinlowercase.equals("christmas")) {
                if (categoryinlowercase.equals("mynamepoem")) {
                    if (name.length() <= 5) {
                        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.38) / 5;
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.38) / 5;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.38) / 5;
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.38) / 5;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }

                            }
                        } else {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.32) / 5;
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.32) / 5;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        }
                    } else {

                        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.40) / name.length() + 2;
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * .40) / name.length() + 2;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * .40) / name.length();
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.40) / name.length();
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        } else {

                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * .35) / name.length();

                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.35) / name.length();
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        }

                    }


                } else if (categoryinlowercase.equals("love")) {

                    // For short love names on normal screens, the letters step by the 0.32
                    // fraction and the closing line by 0.30. At 1000 px that is 64 px per letter,
                    // then 60 px.
                    if (name.length() <= 5) {
                        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.35) / 5;
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.35) / 5;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.38) / 5;
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.38) / 5;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        } else {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.32) / 5;
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.30) / 5;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        }
                    } else {
                        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.40) / name.length() + 2;
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * .40) / name.length() + 2;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * .40) / name.length();
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.40) / name.length();
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        } else {

                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * .32) / name.length();

                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    // For long love names on normal screens, the closing step uses
                                    // 0.35 while the letters use 0.32. "Christopher" at 1000 px
                                    // moves 29 px per letter and 31 px for the closing line.
                                    y = y + (int) (imgheight * 0.35) / name.length();
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        }

                    }
                } else if (categoryinlowercase.equals("pets")) {

                    // For pets on normal screens, short names step by 0.30 per letter and 0.34 for
                    // the closing line (60 and 68 px at 1000). Long names use 0.32 and 0.38, which
                    // gives 29 and 34 px for "Christopher".
                    if (name.length() <= 5) {
                        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.35) / 5;
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.35) / 5;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.38) / 5;
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.38) / 5;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        } else {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.30) / 5;
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.34) / 5;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        }
                    } else {
                        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.40) / name.length() + 2;
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * .40) / name.length() + 2;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * .40) / name.length();
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.40) / name.length();
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        } else {

                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * .32) / name.length();

                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.38) / name.length();
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        }

                    }

                } else {
                    // Every other category in this family, mynamepoem aside, uses these fractions.
                    if (name.length() <= 5) {
                        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.38) / 5;
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.38) / 5;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.38) / 5;
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.38) / 5;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        } else {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.34) / 5;
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.34) / 5;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        }
                    } else {
                        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * 0.40) / name.length() + 2;
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * .40) / name.length() + 2;
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * .40) / name.length();
                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.40) / name.length();
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        } else {

                            for (int n = 0; n < name.length(); n++) {
                                y = y + (int) (imgheight * .35) / name.length();

                                message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                                canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                                if (n == name.length() - 1) {
                                    y = y + (int) (imgheight * 0.35) / name.length();
                                    canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                                }
                            }
                        }

                    }
                }
            } else {
                // Last family: margin35, margin37 or margin25 with baby or christmas.
                if (name.length() <= 5) {
                    if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                        for (int n = 0; n < name.length(); n++) {
                            y = y + (int) (imgheight * 0.30) / 5;
                            message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                            canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                            if (n == name.length() - 1) {
                                y = y + (int) (imgheight * 0.30) / 5;
                                canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                            }
                        }
                    } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                        for (int n = 0; n < name.length(); n++) {
                            y = y + (int) (imgheight * 0.34) / 5;
                            message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                            canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                            if (n == name.length() - 1) {
                                y = y + (int) (imgheight * 0.34) / 5;
                                canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                            }
                        }
                    } else {
                        for (int n = 0; n < name.length(); n++) {
                            y = y + (int) (imgheight * 0.28) / 5;
                            message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                            canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                            if (n == name.length() - 1) {
                                y = y + (int) (imgheight * 0.28) / 5;
                                canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                            }
                        }
                    }
                } else {
                    if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                        for (int n = 0; n < name.length(); n++) {
                            y = y + (int) (imgheight * 0.30) / name.length() + 2;
                            message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                            canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                            if (n == name.length() - 1) {
                                y = y + (int) (imgheight * 0.30) / name.length() + 2;
                                canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                            }
                        }
                    } else if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                        for (int n = 0; n < name.length(); n++) {
                            // Large screens with names longer than five use a fixed divisor of 13
                            // instead of the name length, so every such name moves (int)(1000 *
                            // 0.40) / 13 = 30 px per line at 1000 px.
                            y = y + (int) (imgheight * 0.40) / 13;
                            message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                            canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                            if (n == name.length() - 1) {
                                y = y + (int) (imgheight * 0.40) / 13;
                                canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                            }
                        }
                    } else {
                        // Example on a normal screen: "Christopher" at 1000 px moves 300 / 11 + 2
                        // = 29 px per line.
                        for (int n = 0; n < name.length(); n++) {
                            y = y + (int) (imgheight * 0.30) / name.length() + 2;
                            message = dataBaseHelper.getMessage(name.toLowerCase().charAt(n), categoryinlowercase);
                            canvas.drawText(name.toUpperCase().charAt(n) + "   " + message, 12, y, paint);
                            if (n == name.length() - 1) {
                                y = y + (int) (imgheight * 0.30) / name.length() + 2;
                                canvas.drawText(name.replaceAll(" ", "").toUpperCase() + ", " + dataBaseHelper.getLines(categoryinlowercase), 12, y, paint);
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * Pauses the banner, dismisses the rate dialog, and forwards the pause to IronSource and the
     * interstitial helper before calling super.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }

        // The dismissed dialog does not come back on return. showRateUsdialog builds a new one the
        // next time it runs.
        if (dialogD != null) {
            dialogD.dismiss();

        }
        IronSource.onPause(this);
        Ads_Interstitial.INSTANCE.adsOnPause(this);

        super.onPause();

    }

    /**
     * Releases the banner and the current native ad, and dismisses any dialog so it does not
     * outlive the activity window.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {

            adView.destroy();    }
        if (nativeAd != null) nativeAd.destroy();
        if (dialogD != null) dialogD.dismiss();
        super.onDestroy();
    }
    /**
     * Builds the Flurry agent with the key from MyApplication and opens a session on every start.
     * onStop closes it, so each session matches one visible period.
     */
    @Override
    protected void onStart() {
        super.onStart();

        new FlurryAgent.Builder()
                .build(this, MyApplication.Flurry_APIKEY);

        FlurryAgent.onStartSession(this);
    }
    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
        if (dialogD != null){
            dialogD.dismiss();
        }
    }
    /**
     * Returns true only when there is an active network that reports itself connected. onCreate
     * calls it once to decide whether to add the banner.
     */
    public Boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }
    /**
     * Registers the asset views with the native ad view, fills each asset the ad provides and
     * hides the views of missing ones. The icon uses GONE so it takes no space, while the others
     * use INVISIBLE and keep their space. setNativeAd is called last, after every asset view has
     * been registered and filled.
     */
    private void populateAppInstallAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        /*set Headline*/

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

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


        adView.setNativeAd(nativeAd);
    }

    /**
     * Mirrors onPause: resumes the banner and forwards the resume to IronSource and the
     * interstitial helper.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {

            adView.resume();
        }
        IronSource.onResume(this);

        Ads_Interstitial.INSTANCE.adsOnResume(this);
    }
    /**
     * Creates the review manager and asks for review info asynchronously. On success the result is
     * stored in reviewInfo for RateAndReview; on failure only a log line is written and reviewInfo
     * keeps its earlier value.
     */
    void RequestReviewInfo(Context context) {
        manager = ReviewManagerFactory.create(context);

        Task<ReviewInfo> request = manager.requestReviewFlow();

        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // OK to start the flow
                reviewInfo = task.getResult();
                Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
            } else {
                Log.e("inapp reivew", "In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");


            }
        });

    }

    /**
     * Resets "inappreview" to 1 when it is above 6, so the next onCreate counts 2 and the cycle
     * starts over. It then launches the Play review flow when the info is ready, finishing the
     * activity once the flow completes, and otherwise shows the rate dialog. An exception while
     * launching also falls back to the dialog.
     */
    public void RateAndReview() {
        if(sharedPreferences.getInt("inappreview", 0)>6){
            editor.putInt("inappreview", 1).apply();
        }
        try {



            // Review info arrives asynchronously from RequestReviewInfo. A back press before it
            // arrives, or on a view where it was never fetched, falls back to the rate dialog.
            if(manager != null && reviewInfo != null){
                Task<Void> flow = manager.launchReviewFlow( this, reviewInfo);
                flow.addOnCompleteListener(task -> {
                    Log.e("inapp reivew","In-app REVIEW SUCCESSFUL");
                    // finish runs on completion whatever the outcome, because the listener does
                    // not check whether the task succeeded.
                    finish();

                });

            }else{
                showRateUsdialog();
                Log.e("inapp reivew","In-app REVIEW SUCCESSFUL NULL");

            }

        }
        catch(Exception e) {
            Log.e("inapp reivew","In-app REVIEW SUCCESSFUL ERROR");
            showRateUsdialog();
        }
    }
    /**
     * Sets "applaunched" to 1 the first time it runs, which later lets onBackPressed take the
     * interstitial path. It returns early when a dialog is already showing, and otherwise builds a
     * new dialog whose two buttons both set "rateagain" to 1.
     */
    public void showRateUsdialog() {
        if (sharedPreferences.getInt("applaunched", 0) == 0) {
            int applaunch = sharedPreferences.getInt("applaunched", 0);
            editor.putInt("applaunched", applaunch + 1);
            editor.commit();
        }
        if (dialogD != null && dialogD.isShowing())
            return;
        View dialogView = View.inflate(ResultActivity.this, R.layout.rateusdialog, null);
        dialogD = new Dialog(ResultActivity.this);
        dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogD.setContentView(dialogView);
        // Not cancelable, so back presses and outside touches do not close it; only the two
        // buttons do.
        dialogD.setCancelable(false);

        TextView displayads_text = dialogD.findViewById(R.id.displayads_text);
        displayads_text.setTextColor(Color.BLACK);
        Button btnlater = dialogD.findViewById(R.id.btnlater);
        // "Later" stores the choice and finishes the activity as well as closing the dialog.
        btnlater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("rateagain", 1);
                editor.commit();
                finish();
                dialogD.cancel();
                dialogD.dismiss();
                MyApplication.eventAnalytics.trackEvent("Rate_Us", "rate_us", "Rate_Later", false, false);
            }
        });

        Button btnrateus = dialogD.findViewById(R.id.btnrateus);
        // "Rate us" opens the app URL from MyApplication and leaves this activity running
        // underneath.
        btnrateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogD.cancel();
                dialogD.dismiss();
                editor.putInt("rateagain", 1);
                editor.commit();
                Uri uri = Uri.parse(MyApplication.appurl);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                MyApplication.eventAnalytics.trackEvent("Rate_Us", "rate_us", "Yes_I_will", false, false);
            }
        });

        btnlater.setTypeface(dialogTypeface);
        btnrateus.setTypeface(dialogTypeface);

        // The dialog is shown only while the activity is not finishing. The sizes below are
        // applied to its views in either case.
        if (!isFinishing()) dialogD.show();
        // Dialog text sizes in sp by screen size class: 32 and 30 on xlarge, 28 and 26 on large,
        // and 20 and 18 otherwise, for the message and the buttons respectively.
        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
            displayads_text.setTypeface(dialogTypeface);
            displayads_text.setTextSize(32);
            btnlater.setTextSize(30);
            btnrateus.setTextSize(30);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            displayads_text.setTypeface(dialogTypeface);
            displayads_text.setTextSize(28);
            btnlater.setTextSize(26);
            btnrateus.setTextSize(26);
        } else {
            displayads_text.setTypeface(dialogTypeface);
            displayads_text.setTextSize(20);
            btnlater.setTextSize(18);
            btnrateus.setTextSize(18);
        }
    }

}
