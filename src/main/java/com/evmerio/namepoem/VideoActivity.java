/*
 * Plays a bundled raw video with a progress bar driven by a CountDownTimer rather than by the
 * player. After completion it offers a close button back to MainActivity and a link to a store
 * page. onCreate sizes views from the screen height, starts playback and registers listeners, and
 * onPrepared starts the timer through startprogress. onPause and onResume pause and restart both
 * video and timer. Completion writes two flags to MYPREF, and closing forwards the category extra
 * the activity was started with.
 */
package com.evmerio.namepoem;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.ironsource.mediationsdk.IronSource;


public class VideoActivity extends Activity {
    Bundle b;
    VideoView videoView;
    DisplayMetrics displayMetrics;
    int height, width,stopPosition;
    String appurl = "https://play.google.com/store/apps/details?id=com.example.nurseryrhymes";
    ImageView closebtn;
    ImageView dnld_nw;
    /**
     * Gates the close button and stops onResume from restarting a finished video.
     */
    Boolean videocompleted = false;
    /**
     * Static fields, reassigned from MYPREF on every onCreate.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    public static String pref = "MYPREF";
    String category = "";
    ProgressBar progressBar;
    Handler handler;
    MediaPlayer mediaPlayer;
    int time = 0;
    RelativeLayout videolayout;
    private CountDownTimer countDownTimer;

    /**
     * Timer span of 60001000 ms, about 16.7 hours, so the countdown outlasts playback; it is
     * updated each tick so a restarted timer continues from it.
     */
    private long timeLeftInMilliseconds = 60001000;
    /**
     * Remaining-time mark at which the current playback pass began; elapsed time is timeCounter
     * minus timeLeftInMilliseconds.
     */
    private long timeCounter = 60001000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);


        //prefs
        handler = new Handler();
        sharedPreferences = getApplicationContext().getSharedPreferences(pref, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        progressBar = findViewById(R.id.progressbar);
        videoView = findViewById(R.id.videoview);
        closebtn = findViewById(R.id.closebtn);
        dnld_nw = findViewById(R.id.dwnld_nw);
        videolayout = findViewById(R.id.videolayout);

        dnld_nw.setVisibility(View.INVISIBLE);

        b = getIntent().getExtras();
        // Expects extras holding a category string, which is passed on to MainActivity when
        // closing.
        category = b.getString("category");
        ViewGroup.LayoutParams progressbarParams = progressBar.getLayoutParams();
        // Progress bar height is 4% of screen height, e.g. 76 px on a 1920 px tall screen after
        // truncation.
        progressbarParams.height = (int) (height * 0.04);

        // close button size depends on the screen size class
        if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK )== Configuration.SCREENLAYOUT_SIZE_XLARGE){
            ViewGroup.LayoutParams closeParams = closebtn.getLayoutParams();
            // Square button at 8% of screen height, e.g. 128 px on a 1600 px tall screen.
            closeParams.height = (int) (height * 0.08);
            closeParams.width = (int) (height * 0.08);
        }else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK )== Configuration.SCREENLAYOUT_SIZE_LARGE){
            ViewGroup.LayoutParams closeParams = closebtn.getLayoutParams();
            closeParams.height = (int) (height * 0.09);
            closeParams.width = (int) (height * 0.09);
        }else{
            ViewGroup.LayoutParams closeParams = closebtn.getLayoutParams();
            // Remaining size classes use 10%, e.g. 192 px on a 1920 px tall screen.
            closeParams.height = (int) (height * 0.1);
            closeParams.width = (int) (height * 0.1);
        }

        String videoName = "android.resource://" + getPackageName() + "/" + R.raw.learnenglish;
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        // The controller is attached but kept invisible, so its playback controls are not shown.
        mediaController.setVisibility(View.INVISIBLE);
        Uri video = Uri.parse(videoName);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(video);
        videoView.start();

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Both keys are stored with commit, which writes synchronously before the close
                // button can act.
                editor.putBoolean("videowatched", true);
                videocompleted = true;
                videoView.setVisibility(View.INVISIBLE);
                closebtn.setVisibility(View.VISIBLE);
                dnld_nw.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                editor.putBoolean("watchedvideo", true);
                editor.commit();
            }
        });


        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until playback has finished.
                if (videocompleted) {
                    Intent i = new Intent(VideoActivity.this, MainActivity.class);
                    i.putExtra("category", category);
                    startActivity(i);
                    finish();
                }
            }
        });

        dnld_nw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri myUri = Uri.parse(appurl);
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW, myUri);
                        startActivity(rateIntent);

                        MyApplication.eventAnalytics.trackEvent("Video_Complete", "clicked", "Download_Link_Clicked", false, false);

                    }
                }
        );

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The timer starts only once the player is prepared, since its maximum depends on
                // getDuration.
                mediaPlayer = mp;
                startprogress();
                Log.e("time_video_duration","----" + videoView.getDuration());
            }
        });


    }

    /**
     * Cancels any existing timer first so only one ticks. Every 500 ms the max becomes
     * duration/500 and progress becomes elapsed half-seconds: for a 30000 ms video the max is 60,
     * and after 10 s the bar shows 20. Once elapsed time passes the duration, timeCounter moves to
     * the current time and the bar is filled, so the next tick counts from zero.
     */
    public void startprogress() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(timeLeftInMilliseconds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMilliseconds = millisUntilFinished;
                progressBar.setMax(videoView.getDuration() / 500);
                if (timeLeftInMilliseconds < timeCounter - videoView.getDuration()) {
                    timeCounter = timeLeftInMilliseconds;
                    progressBar.setProgress(videoView.getDuration() / 500);
                } else {
                    progressBar.setProgress((int) (timeCounter - timeLeftInMilliseconds) / 500);
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }


    @Override
    public void onBackPressed() {

        // Stops playback and finishes while playing; super.onBackPressed runs in both cases.
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
            finish();
        }
        super.onBackPressed();
    }



    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
        // Cancelled so it does not tick while paused; timeLeftInMilliseconds keeps the last tick's
        // value for startprogress to continue from.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        IronSource.onPause(this);

    }


    @Override
    public void onResume() {

        super.onResume();

        // Also starts playback on the first resume, right after onCreate has started it. The
        // progress timer stopped in onPause goes on from where it was; a finished video stays hidden.
        if (!videocompleted) {
            videoView.start();
            progressBar.setVisibility(View.VISIBLE);
            // Null until onPrepared creates the first timer, so the first resume leaves starting
            // it to onPrepared.
            if (countDownTimer != null) {
                startprogress();
            }
        }

        IronSource.onResume(this);
        Log.e("time_seek","----" + time);

    }
}
