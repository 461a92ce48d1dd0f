/*
 * Composes a picture that pairs two names as a poem over a chosen background, shows it full
 * screen, and lets the user save it to the gallery, with banner and native ads around it. onCreate
 * reads the intent extras and sets the background, then a one-shot pre-draw listener copies the
 * measured image into a bitmap and lets MyCanvas paint the text onto it. MyCanvas reads the
 * activity's fields (names, category, colour, image height, margin fraction) and the database
 * helper, and advances the shared y baseline as it draws. The save button writes that same bitmap
 * through saveImage. The banner lives in a static field on MainActivity that this activity's
 * lifecycle callbacks resume, pause and destroy.
 */
package com.evmerio.namepoem;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Activity that builds the poem image once per launch and hosts the ads shown beneath it.
 */
public class CoupleResult extends AppCompatActivity {
    /**
     * Composed image: the background snapshot with the poem painted on; saveImage writes this
     * object.
     */
    Bitmap bitmap;
    int imgwidth;
    /**
     * Running text baseline in image pixels, started in MyCanvas from imgheight times marg and
     * pushed down one step per drawn line.
     */
    int y;
    String data="";
    int width, height,textHeight;
    int imgheight;
    DisplayMetrics displayMetrics;
    Button save, share;
    LinearLayout.LayoutParams layoutParams;
    TextFitTextView textView, textFitTextView, textView1;
    Bundle b;
    Activity activity;
    int backgroundimgName;
    ImageView bgimg;
    String name, category, categoryinlowercase, nameinlowercase, textcolor, margin, pname, pnameinlowercase;
    DataBaseHelper dataBaseHelper;
    String message;
    /**
     * Fraction of image height; the pre-draw listener sets it from the margin extra, and MyCanvas
     * later reuses it as the per-line step fraction.
     */
    double marg;
    int spSize;

    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 111;

    /**
     * Static copy of the margin key, read inside MyCanvas to pick the poem-line text size.
     */
    public static String txtmargin;

    /**
     * Builds the screen, reads the extras and wires up saving and ads; the poem itself is painted
     * later, when the pre-draw listener runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_couple_result);
        activity = CoupleResult.this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_result);

        textView = new TextFitTextView(CoupleResult.this);
        textView1 = new TextFitTextView(CoupleResult.this);

        textView.setLayoutParams(new LinearLayout.LayoutParams(textView.getMeasuredWidth() + 1,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        textView1.setLayoutParams(new LinearLayout.LayoutParams(textView.getMeasuredWidth() + 1,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        textFitTextView = new TextFitTextView(CoupleResult.this.getApplicationContext());

        bgimg = findViewById(R.id.bgimg);
        save = findViewById(R.id.savebtn);
        share = findViewById(R.id.sharebtn);

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Screen height is kept for MyCanvas, which steps lines by 5% of it on large and
        // extra-large screens for short names.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        Log.e("height", ">>>>>>" + height);

        // The extras must carry bgimg, name, pname, margin, color and category; the string ones
        // are dereferenced at once, so a missing key fails here.
        b = getIntent().getExtras();

        backgroundimgName = b.getInt("bgimg");
        name = b.getString("name");
        pname = b.getString("pname");
        margin = b.getString("margin");
        textcolor = b.getString("color");
        // Spaces are stripped and case folded so each remaining character can be used as a
        // database lookup key, one poem line per letter.
        nameinlowercase = name.replaceAll(" ", "").toLowerCase();
        pnameinlowercase = pname.replaceAll(" ", "").toLowerCase();

        category = b.getString("category");
        categoryinlowercase = category.replaceAll(" ", "").toLowerCase();

        Log.e("name", ".........." + name);


        bgimg.setImageResource(backgroundimgName);


        bgimg.setDrawingCacheEnabled(true);
        bgimg.buildDrawingCache();

        // Measured sizes are not known during onCreate, so the drawing waits until the first
        // pre-draw pass when the image has been laid out.
        bgimg.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener first makes the composition run only once, even
                        // though setting the new bitmap triggers more draws.
                        bgimg.getViewTreeObserver().removeOnPreDrawListener(this);
                        imgwidth = bgimg.getMeasuredWidth();
                        imgheight = bgimg.getMeasuredHeight();

                        // A margin key other than the three listed leaves marg at its default 0.0,
                        // which puts the header at the top edge.
                        txtmargin = margin;
                        if (margin.equals("margin35")) {
                            marg = 0.35;
                        } else if (margin.equals("margin37")) {
                            marg = 0.37;
                        } else if (margin.equals("bottom")) {
                            marg = 0.1;
                        }
                        textView.setText(name.toUpperCase());
                        textView1.setText(pname.toUpperCase());

                        // MyCanvas is never added to the layout; it is only used to paint onto the
                        // canvas below.
                        MyCanvas v = new MyCanvas(CoupleResult.this.getApplicationContext());

                        Log.e("imgheight", "...." + imgheight);
                        // Crops the drawing cache to the measured image size, so the poem is drawn
                        // at view resolution rather than at the resource's own size.
                        bitmap = Bitmap.createBitmap(bgimg.getDrawingCache(), 0, 0, imgwidth, imgheight);
                        bitmap = Bitmap.createBitmap(bitmap);

                        Log.e("****Bitmap", bitmap.getWidth() + " " + bitmap.getHeight());

                        // The canvas writes straight into bitmap, so after v.draw the same object
                        // holds both the background and the text.
                        Canvas canvas = new Canvas(bitmap);
                        v.draw(canvas);

                        // Swapping in the composed bitmap makes the displayed image match what
                        // saveImage will write.
                        bgimg.setImageBitmap(bitmap);

                        Log.e("y val", ">>>>>>" + y + "5");

                        Log.e("....", "" + bgimg.getLayoutParams().height);
                        return true;
                    }
                });


        // Created in onCreate yet before the first draw, since the pre-draw listener only fires
        // after onCreate returns; MyCanvas queries it for every line.
        dataBaseHelper = new DataBaseHelper(getApplicationContext());
        try {
            dataBaseHelper.createDatabase();
        } catch (IOException ioe) {
        }


        // Starts the ads SDK; the completion callback does nothing, and loading below does not
        // wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // Saving reuses the composed bitmap; until the pre-draw pass has run, bitmap is still
        // null.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {
                    saveImage(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        });

        // The banner is stored in MainActivity's static field, which is what this activity's
        // onResume, onPause and onDestroy act on.
        MainActivity.adView = new AdView(this);
        AdSize adSize = getAdSize();
        MainActivity.adView.setAdSize(adSize);
        MainActivity.adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);
        final LinearLayout layout = findViewById(R.id.adsLayout);
        layout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        // Without a connection the banner is never attached to the container, though its listener
        // is still set.
        if (isNetworkAvailable()) {
            layout.addView(MainActivity.adView);
        }

        MainActivity.adView.setAdListener(new AdListener() {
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

        // The container starts visible and is hidden again by onAdFailedToLoad.
        layout.setVisibility(View.VISIBLE);

        // Native ad request; a loaded ad replaces whatever is in the placeholder frame.
        AdLoader.Builder builder = new AdLoader.Builder(this, MyApplication.AD_UNIT_ID_NATIVEBANNER);

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        // The previous native ad is destroyed before the field is overwritten, so
                        // at most one is held and onDestroy can release it.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = unifiedNativeAd;
                        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install_2, null);
                        populateAppInstallAdView(unifiedNativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });

        // When the native ad fails, the code falls back to loading the banner with MainActivity's
        // shared request.
        MainActivity.adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("&&&&&&nat  " + loadAdError, "failed");
                        MainActivity.adView.loadAd(MainActivity.adRequest);
                    }
                }).build();

        MainActivity.Req_Admob(1);
    }


    /*Override Method For Get Permission....................................................*/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the write-storage request code is handled; both outcomes lead to no action and the
        // method just returns.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                }
                return;
            }
        }
    }


    /**
     * Sizes the banner to the full screen width in dp, as the adaptive anchored banner API
     * expects.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Pixels divided by density gives dp; for example 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /*save image with auto folder creation with help of MediaStore.Images.Media.EXTERNAL_CONTENT_URI......................................................*/
    private void saveImage(Bitmap bitmap) throws IOException {
        // Saves under Pictures plus the app name, using MediaStore on Android 10 and above and a
        // direct file write below that.
        String sdDir=null, root = null;
        String ImageFolder = Environment.DIRECTORY_PICTURES
                + "/" + this.getApplicationContext().getResources().getString(R.string.app_name);


        ContentResolver resolver = this.getApplicationContext().getContentResolver();
        // On Q and above no storage permission is needed; the folder comes from RELATIVE_PATH and
        // is created by the media provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "imageName.jpeg");
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, ImageFolder);

            // A null URI means the provider refused the row, reported as an IOException to the
            // caller, which only prints it.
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
            // A stream that failed to open is caught above and left null, so this check is where
            // that failure surfaces.
            if (stream == null) {
                Log.e("Stream", "Stream is null");
                throw new IOException("Failed .............");
            }
            // Quality 100 is the maximum JPEG setting; a false return means nothing usable was
            // written, so the stream is closed before throwing.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                Log.e("Stream", "reached false");
                stream.close();
                throw new IOException("Failed .............");
            }
            stream.close();
            // The analytics event and the toast run only after a successful write on this branch.
            MyApplication.eventAnalytics.trackEvent("Share/Save_Image", "Save_Image", category, false, false);

            Toast.makeText(this, this.getApplicationContext().getString(R.string.saveimage), Toast.LENGTH_LONG).show();
        }
        else {
            // On older versions the public Pictures/app-name directory is resolved directly, and
            // the app name is appended once more to form sdDir.
            root = Environment.getExternalStoragePublicDirectory(ImageFolder).getAbsolutePath();

            // For an app named X this yields Pictures/X/X as the target folder.
            sdDir = root +"/"+ this.getApplicationContext().getResources().getString(R.string.app_name);


            File myDir = new File(sdDir);
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            // The file name is fixed, so each save targets the same file in that folder.
            final String fname = "imageName " + ".jpg";

            File myDir1 = new File(myDir, fname);

            try {
                FileOutputStream out = new FileOutputStream(myDir1);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                // A direct file write is not indexed automatically, so the scan makes the image
                // show up in gallery apps.
                MediaScannerConnection.scanFile(this.getApplicationContext(), new String[]{myDir1.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("appname", "image is saved in gallery and gallery is refreshed.");
                            }
                        });

                MyApplication.eventAnalytics.trackEvent("Share/Save_Image", "Save_Image", category, false, false);

                Toast.makeText(this, this.getApplicationContext().getString(R.string.saveimage), Toast.LENGTH_LONG).show();
            } catch (Exception exception) {
                // On this branch failures are only logged; unlike the Q branch, nothing is thrown
                // to the click handler.
                Log.e("Error", exception.toString());
            }
        }
    }

    /*Back goes to MainActivity as the root of a new task....................................................*/
    @Override
    public void onBackPressed() {

        // super is not called; the clear-task flag removes this activity along with the rest of
        // the old task.
        Intent i = new Intent(CoupleResult.this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }

    /*Method For Check Internet Connection....................................................*/
    public Boolean isNetworkAvailable() {
        // Returns false when there is no active network, and otherwise reports whether that
        // network is connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null)
                && activeNetworkInfo.isConnected();
    }


    /**
     * Off-screen view whose onDraw paints the header, one line per letter of each name, and a
     * closing line per name onto the passed canvas.
     */
    public class MyCanvas extends View {

        public MyCanvas(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Header baseline: for example imgheight 1000 with margin35 gives y = 350.
            y = (int) (imgheight * marg);

            Paint mPaint = new Paint();
            // padding is 16 dp in pixels; paintWidth is the canvas width less that, used only to
            // size the holder text views.
            float scale = getResources().getDisplayMetrics().density;
            int padding = (int) (16 * scale);

            int paintWidth = canvas.getWidth() - padding;


            // The colour extra is matched by substring; any other value keeps Paint's default
            // colour.
            if (textcolor.contains("white")) {
                mPaint.setColor(Color.WHITE);
            } else if (textcolor.contains("black")) {
                mPaint.setColor(Color.BLACK);
            }

            Log.e("height", "????????imgmargin" + y);
            textView.setWidth(paintWidth);
            // Short names (under 7 characters) get a larger header: 12 sp against 10 sp.
            if (name.length() < 7) {
                spSize = 12;
            } else {
                spSize = 10;
            }
            // sp times scaledDensity gives pixels, so 12 sp at scaledDensity 2.0 is a 24 px text
            // size.
            mPaint.setTextSize(spSize * getResources().getDisplayMetrics().scaledDensity);
            // drawText places y as the text baseline. The x offsets are fixed pixels and do not
            // scale with density; the second name follows the first on the same line.
            canvas.drawText(textView.getText().toString(), 12, y, mPaint);
            canvas.drawText(textView1.getText().toString(), 30 + mPaint.measureText(textView.getText().toString()), y, mPaint);

            /*Draw Poem Line .........................................................................*/
            for (int i = 0; i < nameinlowercase.replaceAll(" ", "").length(); i++) {
                // marg is reset each pass, so the margin extra has no effect below the header; on
                // normal screens a 7 to 10 letter name steps by 4% of image height.
                marg = 0.04;
                // Large and extra-large screens step by fixed pixels for longer names, or by 5% of
                // screen height (96 px at 1920) for names of six characters or fewer.
                if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                    if (name.length() > 6) {
                        if (name.length() > 10) {
                            y = y + 70;
                        } else {
                            y = y + 80;
                        }
                    } else {
                        y = (int) (y + (height * 0.05));
                    }
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    if (name.length() > 6) {
                        if (name.length() > 10) {
                            y = y + 60;
                        } else {
                            y = y + 70;
                        }
                    } else {
                        y = (int) (y + (height * 0.05));
                    }
                } else {
                    // Other screens step by image height: 3% for names over 10 characters, 4% for
                    // 7 to 10, 6% for shorter ones; e.g. imgheight 1000 and "Anna" puts lines at
                    // 410, 470, 530, 590.
                    if (name.length() > 6) {
                        if (name.length() > 10) {
                            marg = 0.03;
                            y = (int) (y + (imgheight * marg));
                        } else {
                            y = (int) (y + (imgheight * marg));
                        }
                    } else {
                        marg = 0.06;
                        y = (int) (y + (imgheight * marg));
                    }
                }
                // Each letter of the first name, with the category, selects the text that follows
                // that letter on its line.
                message = dataBaseHelper.getMessage(nameinlowercase.charAt(i), categoryinlowercase);
                Log.e("message", ">>>>>>>>>>>>>>" + message);

                /*Name*/
                textView.setText(nameinlowercase.toUpperCase().charAt(i) + "   " + message);
                textView.setWidth(paintWidth);

                // Poem lines use 10 sp for short names, otherwise 8 sp with margin35 and 9 sp for
                // other keys.
                if (name.length() < 7) {
                    spSize = 10;
                } else if (txtmargin.equals("margin35")) {
                    spSize = 8;
                } else {
                    spSize = 9;
                }
                mPaint.setTextSize(spSize * getResources().getDisplayMetrics().scaledDensity);

                canvas.drawText(textView.getText().toString(), 12, y, mPaint);

            }

            /*Draw second Pname*/
            for (int i = 0; i < pnameinlowercase.replaceAll(" ", "").length(); i++) {

                // Same stepping rules as the first loop, keyed on the second name's length,
                // continuing from where the first name's lines ended.
                marg = 0.04;
                if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                    if (pname.length() > 6) {
                        if (pname.length() > 10) {
                            y = y + 70;
                        } else {
                            y = y + 80;
                        }
                    } else {
                        y = (int) (y + (height * 0.05));
                    }
                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    if (pname.length() > 6) {
                        if (pname.length() > 10) {
                            y = y + 60;
                        } else {
                            y = y + 70;
                        }
                    } else {
                        y = (int) (y + (height * 0.05));
                    }
                } else {
                    if (pname.length() > 6) {
                        if (pname.length() > 10) {
                            marg = 0.03;
                            y = (int) (y + (imgheight * marg));
                        } else {
                            y = (int) (y + (imgheight * marg));
                        }
                    } else {
                        marg = 0.06;
                        y = (int) (y + (imgheight * marg));
                    }
                }

                // The second name's letters are looked up with the same category, giving one line
                // per letter under the first name's block.
                message = dataBaseHelper.getMessage(pnameinlowercase.charAt(i), categoryinlowercase);
                Log.e("message", ">>>>>>>>>>>>>>" + message);

                textView1.setText(pnameinlowercase.toUpperCase().charAt(i) + "   " + message);

                textView1.setWidth(paintWidth);
                // Text size here follows the first name's length and the margin key, by the same
                // rule as the first loop.
                if (name.length() < 7) {
                    spSize = 10;
                } else if (txtmargin.equals("margin35")) {
                    spSize = 8;
                } else {
                    spSize = 9;
                }
                mPaint.setTextSize(spSize * getResources().getDisplayMetrics().scaledDensity);
                canvas.drawText(textView1.getText().toString(), 30, y, mPaint);
            }
            Log.e("poemtxt", ">>>>>>>>>>>>>>>>>" + data);
            // One more step before the closing lines, slightly wider on normal screens: 5% for 7
            // to 10 letters, 4% above 10, 7% for short names.
            marg = 0.05;
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                if (name.length() > 6) {
                    if (name.length() > 10) {
                        y = y + 70;
                    } else {
                        y = y + 80;
                    }
                } else {
                    y = (int) (y + (height * 0.05));
                }
            } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                if (name.length() > 6) {
                    if (name.length() > 10) {
                        y = y + 60;
                    } else {
                        y = y + 70;
                    }
                } else {
                    y = (int) (y + (height * 0.05));
                }
            } else {
                if (name.length() > 6) {
                    if (name.length() > 10) {
                        marg = 0.04;
                        y = (int) (y + (imgheight * marg));

                    } else {
                        y = (int) (y + (imgheight * marg));
                    }
                } else {
                    marg = 0.07;
                    y = (int) (y + (imgheight * marg));
                }

            }

            // Each closing line is the name in capitals, a comma, then the category's lines from
            // the database.
            textView.setText(name.replaceAll(" ", "").toUpperCase() + "," + dataBaseHelper.getLines(categoryinlowercase));
            textView1.setText(pname.replaceAll(" ", "").toUpperCase() + "," + dataBaseHelper.getLines(categoryinlowercase));

            Paint.FontMetrics fm = mPaint.getFontMetrics();
            textHeight = (int) (fm.descent - fm.ascent);

            textView.setWidth(paintWidth);
            if (name.length() < 7) {
                spSize = 12;
            } else {
                spSize = 10;
            }
            mPaint.setTextSize(spSize * getResources().getDisplayMetrics().scaledDensity);
            // The closing text uses the header size rule, 12 sp for short first names and 10 sp
            // otherwise.
            canvas.drawText(textView.getText().toString(), 12, y, mPaint);
            // The second closing line goes one line below the first.
            canvas.drawText(textView1.getText().toString(), 30, y + mPaint.getFontSpacing(), mPaint);

            Log.e("y", ">>>>>>" + y);

            Log.e("linetxt", ">>>>>>>>>>>" + textView.getText());
            Log.e("data", ">>>>>>>>>>" + textView.getText().toString());

        }
    }

    /**
     * Resumes the shared banner and notifies IronSource; the null check covers the static field
     * before any banner has been made.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MainActivity.adView != null) {
            MainActivity.adView.resume();
        }
        IronSource.onResume(this);
    }

    /**
     * The banner and IronSource are paused before super.onPause, the reverse of the order used in
     * onResume.
     */
    @Override
    public void onPause() {
        if (MainActivity.adView != null) {
            MainActivity.adView.pause();
        }
        IronSource.onPause(this);
        super.onPause();
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Both the shared banner and the held native ad are destroyed so neither outlives this
        // screen.
        if (MainActivity.adView != null) {
            MainActivity.adView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Native ad currently on screen; replaced on each load and released in onDestroy.
     */
    NativeAd nativeAd;

    /**
     * Links each asset view to the native ad view, fills those the ad provides and hides the
     * others.
     */
    private void populateAppInstallAdView(NativeAd nativeAd, NativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        // A missing asset is made INVISIBLE so the layout keeps its space; only the icon uses GONE
        // and collapses.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else if (adView.getBodyView() != null) {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else if (adView.getCallToActionView() != null) {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // The icon drawable comes from the ad's image object, and the view is shown only after the
        // drawable is set.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else if (adView.getIconView() != null) {
            ((ImageView) (adView.getIconView())).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else if (adView.getPriceView() != null) {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }


        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else if (adView.getStarRatingView() != null) {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view is registered and filled, so the SDK binds the ad to
        // the finished view.
        adView.setNativeAd(nativeAd);


    }
}
