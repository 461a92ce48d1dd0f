/*
 * Splash screen that waits for ad consent before enabling its start button, and fills a horizontal
 * strip with six shuffled cross-promotion icons from a MoreappsData parser. onResume starts the
 * fetch through startRunnable. Its runnable re-posts itself every 200 ms until the parser reports
 * ready. MoreAppsMethod then copies the parser's lists, and MoreAppsDisplayMethod decodes icon
 * files from app storage and binds them to a MoreRecAdapter. Consent LiveData toggles the start
 * button, spinner and settings button, while static flags shared with MainActivity let a return
 * from the main screen reopen the exit overlay.
 */
package com.evmerio.namepoem;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;
import com.evmerio.namepoem.ump.GoogleMobileAdsConsentManager;
import com.evmerio.namepoem.ump.UmpUtilKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class SplashActivity extends AppCompatActivity {

    ImageView progressBar;

    /**
     * Static copy of the privacy-options flag, updated by the observer in onCreate; true while the
     * settings button is shown.
     */
    public static Boolean consent_visible = false;
    Typeface typeface,typeface2;
    ImageButton settingsbtn;

    ArrayList<Bitmap> imageView = new ArrayList<>();
    ArrayList<String>txt_view = new ArrayList<>();
    TextView textView[]=new TextView[6];
    TextView titletxt, exittext,moreappstxt;
    RecyclerView moreappslay;
    Button startbtn, yesbtn,nobtn,rateusbtn;
    LinearLayout exitlayout, moreappsLayout;
    int sh, sw;
    int img[] = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6};
    int text[] = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6};
    private String URL = "https://moreapps.example/android/icon_xml/namepoem.xml";
    private Handler mHandler = new Handler();
    /**
     * True between startRunnable and stopRunnable, so a second call to either does nothing.
     */
    private boolean startbool = false;
    /**
     * Static, so it outlives one activity instance; replaced on each startRunnable and closed by
     * the start, settings and exit handlers.
     */
    private static MoreappsData parser;
    private ArrayList<String> app_name = new ArrayList<>();
    private ArrayList<String> icon_name = new ArrayList<>();
    private ArrayList<String> app_link = new ArrayList<>();
    private ArrayList<String> moreapps_link = new ArrayList<>();
    private ArrayList<String> campaign_name = new ArrayList<>();
    SharedPreferences sharedPreferences,sharedPreferences1;
    SharedPreferences.Editor editor,editor1;
    /**
     * Referrer source and medium values joined into every store link built in
     * MoreAppsDisplayMethod.
     */
    private String source="Name_Poem",mediumicon="Moreapps_AppIcons";
    ArrayList<Integer> moreapps;
    String[] publisherIds;
    /**
     * Static, so interstitialAppLaunch counts once while the process lives; the exit button clears
     * it so the next launch counts again.
     */
    public static Boolean applaunched= false;
    static boolean main_called_from_splash = false;
    GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

    /**
     * True once the parser delivered data and MoreAppsMethod ran; onResume then redraws from the
     * cached lists instead of fetching again.
     */
    private static boolean showIconAds = false;
    /**
     * Copies the parser's four parallel lists and builds moreapps as the indices 0 to n-1, e.g.
     * [0, 1, 2] for three apps, which the display later shuffles. Each block catches its own
     * exceptions, so a failed copy leaves the display step to run only if moreapps already holds
     * entries.
     */
    private void MoreAppsMethod(){
        try{
            app_name = parser.getAppName();
            icon_name = parser.getIcon();
            app_link = parser.getAppLink();
            campaign_name = parser.getCampaignName();
            Log.e("AAAAAA",""+icon_name);
            Log.e("AAAAAA","app name = "+app_name);
            moreapps = new ArrayList<>();
            for(int i=0;i<app_name.size();i++){
                moreapps.add(i);
            }
            Log.e("AAAAAA","app name = "+app_name.size()+ "     moreapps = "+moreapps.size());

        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            if (moreapps.size() > 0) {
                MoreAppsDisplayMethod();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the strip only if every listed icon file decodes. The first pass counts decoded
     * bitmaps in getsize and missing or unreadable files in setsize. With 8 apps where 7 decode
     * and 1 is missing, a re-download is requested and the method returns, since 7 differs from 8.
     * The second pass takes the first six shuffled indices, so it needs at least six apps; with
     * fewer, the index lookup throws and the method returns before the strip becomes visible.
     */
    private  void MoreAppsDisplayMethod(){
        int getsize =0;
        int setsize=0;

        for (int i = 0; i < app_name.size(); i++) {
            try {
                File imgFile;
                try {
                    imgFile = new File(getApplicationContext().getFilesDir().getAbsolutePath(), icon_name.get(i));
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                    return;
                }
                FileInputStream stream = new FileInputStream(imgFile);
                Bitmap bmp = BitmapFactory.decodeStream(stream);
                stream.close();
                if (bmp != null) {
                    getsize = getsize + 1;
                }

            } catch (IOException ex) {
                // if Image is not found it will throw FileNotFoundException
                ex.printStackTrace();
                setsize = setsize + 1;
            }
        }
        // setsize never exceeds app_name.size() since it grows at most once per app, so this fires
        // whenever any file was missing.
        if (setsize <= app_name.size() && setsize > 0) {
            parser.DownloadImageAgain("icon");
            Log.e("AAAAA","download image again");

        }
        // A null decode counts in neither total, so it blocks display here without asking for a
        // re-download.
        if (getsize != app_name.size()) {
            Log.e("AAAAA","Data incomplete");
            return;
        }

        try{
            // Shuffling the index list rather than the data lists keeps name, icon, link and
            // campaign aligned per app; each redraw from onResume gets a fresh order.
            Collections.shuffle(moreapps);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Cleared first because onResume can call this again; otherwise the lists would grow past
        // six entries.
        imageView.clear();
        txt_view.clear();
        moreapps_link.clear();
        Log.e("AAAAAAAA","moreapps "+moreapps);

        for(int i=0;i<6;i++) {
            try {
                File imgFile;
                imgFile = new File(getApplicationContext().getFilesDir().getAbsolutePath(), icon_name.get(moreapps.get(i)));
                FileInputStream stream = new FileInputStream(imgFile);
                Bitmap bmp = BitmapFactory.decodeStream(stream);
                stream.close();
                imageView.add(bmp);
            } catch (FileNotFoundException ex) {
                // if Image is not found it will throw FileNotFoundException
                ex.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // The referrer is percent-encoded (%3D is '=', %26 is '&') and decodes to
            // utm_source=Name_Poem&utm_medium=Moreapps_AppIcons&utm_content=<campaign>_Icon&utm_campaign=<campaign>_Icon.
            moreapps_link.add(app_link.get(moreapps.get(i)) + "&referrer=utm_source%3D"+source+"%26utm_medium%3D"+mediumicon+"%26utm_content%3D" + campaign_name.get(moreapps.get(i)) + "_" + "Icon%26utm_campaign%3D"+campaign_name.get(moreapps.get(i)) + "_" + "Icon");
            txt_view.add(campaign_name.get(moreapps.get(i)));
        }
        // Made visible only after all six items are gathered, since onCreate leaves the strip
        // INVISIBLE.
        moreappsLayout.setVisibility(View.VISIBLE);
        MoreRecAdapter mAdapter = new MoreRecAdapter(this, moreapps_link,imageView,txt_view);
        RecyclerView mRecyclerView = findViewById(R.id.moreapps_recycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    // polls the parser until the more-apps data is ready
    private Runnable changeAdBool = new Runnable() {
        @Override
        public void run() {
            // Data not ready: check again in 200 ms on the main-thread handler and keep the strip
            // marked not ready.
            if (!parser.getVAlBool()) {
                mHandler.postDelayed(this, 200);
                showIconAds = false;
            } else {
                // stopRunnable clears startbool, so a later startRunnable could fetch again;
                // onResume avoids that once showIconAds is true and moreapps is not empty.
                stopRunnable();
                MoreAppsMethod();
                showIconAds=true;
            }

        }
    };

    /**
     * Does nothing unless polling was started, so the exit, start, settings and onDestroy paths
     * can all call it.
     */
    private void stopRunnable() {

        if (startbool == true) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable   SA");
            mHandler.removeCallbacks(changeAdBool);
            startbool = false;
        }
    }

    /**
     * Lifts all StrictMode checks on the main thread before the parser fetches the XML at URL for
     * the icon category, then runs the first readiness check synchronously instead of waiting 200
     * ms.
     */
    private void startRunnable() {

        if (startbool == false) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startbool = true;
            parser = new MoreappsData(SplashActivity.this);
            parser.getXMLString(SplashActivity.this, URL, "icon", 1, 0, 0, 0);
            Log.e("AAAAA", "Moreapps getData startrunnable   SA");
            changeAdBool.run();

        }
    }


    /**
     * Binds views and fonts, hides the exit overlay and more-apps strip, counts the launch, then
     * starts consent gathering; the start button becomes usable only through the consent-status
     * observer.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        typeface2 = Typeface.createFromAsset(getAssets(),"fonts/HappyMonkey-Regular.ttf");

        moreapps = new ArrayList<>();
        startbtn = findViewById(R.id.startbtn);
        progressBar = findViewById(R.id.progressBar);
        startbtn.setTypeface(typeface2);

        titletxt = findViewById(R.id.title);
        titletxt.setTypeface(typeface2);

        exittext = findViewById(R.id.exitmsg);
        exittext.setTypeface(typeface2);

        moreappstxt = findViewById(R.id.moreappstxt);
        moreappstxt.setTypeface(typeface2);

        yesbtn = findViewById(R.id.yesbtn);
        yesbtn.setTypeface(typeface2);

        nobtn = findViewById(R.id.nobtn);
        nobtn.setTypeface(typeface2);

        rateusbtn = findViewById(R.id.ratebtn);
        rateusbtn.setTypeface(typeface2);

        exitlayout = findViewById(R.id.exitlayout);
        exitlayout.setVisibility(View.GONE);

        moreappsLayout = findViewById(R.id.moreappsview);
        moreappslay = findViewById(R.id.moreapps_recycler);
        // INVISIBLE rather than GONE keeps the strip's layout space, so the screen does not shift
        // when icons appear.
        moreappsLayout.setVisibility(View.INVISIBLE);
        showIconAds=false;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        sw = metrics.widthPixels;
        sh = metrics.heightPixels;

        typeface = Typeface.createFromAsset(getAssets(), "fonts/RobotoSlab-Regular.ttf");

        sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);

        sharedPreferences1 = getSharedPreferences("MYPREF", MODE_PRIVATE);
        editor1 = sharedPreferences1.edit();
        editor = sharedPreferences.edit();

        settingsbtn = findViewById(R.id.settingsbtn);

        // Counts this launch in MYPREF unless applaunched is already set.
        interstitialAppLaunch();

        //admob consent
        publisherIds = new String[] {"YOUR_PUBLISHER_ID"};
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.Companion.getInstance(this);

        Glide.with(this).asGif().load(R.drawable.load).into(progressBar);

        // Starts the consent flow; results arrive through the two LiveData observers registered
        // next, which follow this activity's lifecycle.
        UmpUtilKt.gatherConsent(this, googleMobileAdsConsentManager,sharedPreferences);

        // The settings button appears only while privacy options are required, and consent_visible
        // follows it.
        googleMobileAdsConsentManager.isPrivacyOptionRequiredLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean == true)
                {
                    consent_visible = true;
                    settingsbtn.setVisibility(View.VISIBLE);
                }
                else
                {
                    consent_visible = false;
                    settingsbtn.setVisibility(View.GONE);
                }
            }
        });

        googleMobileAdsConsentManager.getConsentStatus().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                // Statuses 1 and 3 enable start and store has_user_consent in MYPREFERENCE; 111
                // enables start without storing it; any other value hides start and keeps the
                // spinner until a later status arrives.
                if (status == 1) {
                    startbtn.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    editor.putBoolean("has_user_consent", true);

                    editor.commit();
                } else if (status == 3) {
                    startbtn.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    editor.putBoolean("has_user_consent", true);
                    editor.commit();
                }
                else if(status == 111) {
                    startbtn.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
                else{
                    startbtn.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
//google consent end

        yesbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets MainActivity's static timer state and stops its runnable, then closes the
                // parser and polling so nothing keeps running after finish.
                MainActivity.stopbool = true;
                MainActivity.startbool = false;
                MainActivity.timerRuns = 0;
                MainActivity.stopRunnable();


                MainActivity.exitbool = false;
                if (parser != null) {
                    parser.CloseParserMA();
                }
                stopRunnable();
                showIconAds=false;
                // Cleared so interstitialAppLaunch counts the next launch in this process.
                applaunched=false;
                finish();
            }
        });
        nobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the app open: clears the exit request and restores the controls hidden by
                // onBackPressed or onResume.
                MainActivity.exitbool = false;
                exitlayout.setVisibility(View.GONE);
                startbtn.setVisibility(View.VISIBLE);
                titletxt.setVisibility(View.VISIBLE);
            }
        });
        rateusbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.eventAnalytics.trackEvent("Rate_Us", "rate_us", "Rate_Splash", false, false);
                Uri gPlayUrl = Uri.parse(MyApplication.appurl);
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, gPlayUrl);
                startActivity(rateIntent);
            }
        });

        startbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main_called_from_splash = true;
                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(mainIntent);

                // Leaving for the main screen closes the parser and stops polling; onResume
                // restarts the fetch only if no links were loaded.
                if (parser != null) {
                    parser.CloseParserMA();
                }
                stopRunnable();
            }
        });

        settingsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent settingsIntent = new Intent(SplashActivity.this, SettingsActivity.class);
                startActivity(settingsIntent);
                if (parser != null) {
                    parser.CloseParserMA();
                }
                stopRunnable();
            }
        });

    }


    /**
     * Back never leaves directly: it shows the exit overlay and hides start and title, and the yes
     * button does the finish.
     */
    @Override
    public void onBackPressed() {

        exitlayout.setVisibility(View.VISIBLE);
        startbtn.setVisibility(View.INVISIBLE);
        titletxt.setVisibility(View.INVISIBLE);

    }



    /**
     * Counts launches in MYPREF under applaunched, capped at 5: a stored 4 becomes 5, and a stored
     * 5 stays 5. The static flag keeps a recreated activity in the same process from counting
     * again.
     */
    private void interstitialAppLaunch()
    {
        if(!applaunched)
        {
            applaunched = true;
            int applaunchcount = sharedPreferences1.getInt("applaunched", 0);
            if(applaunchcount<=4)
            {
                applaunchcount = applaunchcount+1;
                editor1.putInt("applaunched", applaunchcount);
                editor1.commit();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A true MainActivity.exitbool on return opens the exit overlay, and it is cleared so this
        // happens once.
        if(MainActivity.exitbool)
        {
            exitlayout.setVisibility(View.VISIBLE);
            startbtn.setVisibility(View.INVISIBLE);
            titletxt.setVisibility(View.INVISIBLE);

            MainActivity.exitbool = false;
        }


        // Icons already fetched: redraw from cached lists with a new shuffle. No links yet: start
        // fetching, which does nothing if polling is already active.
        if(showIconAds && moreapps.size()>0){
            MoreAppsDisplayMethod();
        }else if(app_link.size()<=0){
            startRunnable();
        }


        // Resume and pause are forwarded to IronSource so its SDK follows this activity's
        // lifecycle.
        IronSource.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Create a new AgentConfig with the specified builder
        new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);

        //Call FlurryAgent onStartSession to initiate a new session
        FlurryAgent.onStartSession(this);

    }


    @Override
    protected void onStop() {

        //Call FlurryAgent onEndSession to end any necessary sessions,uploading events to Flurry servers.
        FlurryAgent.onEndSession(this);

        super.onStop();
    }


    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);

    }

    @Override
    protected void onDestroy() {
        // Removes any queued readiness check so the handler does not run it after the activity is
        // gone.
        stopRunnable();
        super.onDestroy();
    }

    /**
     * Reads removeads from preferences named after the package, a different file from MYPREF and
     * MYPREFERENCE; returns false when never written.
     */
    public static boolean loadData(Context context){
        SharedPreferences sharedPreferences1=context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE);
        boolean removeAds=sharedPreferences1.getBoolean("removeads",false);
        Log.d("loaddata %d",""+removeAds);
        return removeAds;
    }
}
