/*
 * Checks MainActivity's category grid under Robolectric: which cells show the lock, where a tap
 * leads, how watching VideoActivity's video unlocks Baby, and how back moves from the grid to
 * SplashActivity's exit panel. Each test builds its activities through startMain or Robolectric.
 * Cells are reached through cell, which scrolls the grid first, so tap and lockOf work on a
 * laid-out view. Static flags on MainActivity, ResultActivity and SplashActivity survive between
 * tests, so they are reset before each one.
 */
package com.evmerio.namepoem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * MainActivity's category grid, Baby locked until VideoActivity's video has been watched, and
 * back from the grid to SplashActivity's exit panel.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryGridTest {
    /**
     * Grid positions in the order of SecondActivity's categorykeys: baby is at index 2 and pets at
     * 3.
     */
    static final int BABY = 2, PETS = 3;

    @Before
    public void resetStatics() {
        // MainActivity's timer handler is replaced with a new one on the main looper before each
        // test.
        MainActivity.handler = new Handler(Looper.getMainLooper());
        MainActivity.startbool = false;
        MainActivity.exitbool = false;
        MainActivity.timerRuns = 0;
        ResultActivity.backpressed = false;
        SplashActivity.main_called_from_splash = false;
        SplashActivity.applaunched = false;
    }

    ActivityController<MainActivity> startMain(Intent intent) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Runs the work MainActivity posts during setup before the test reads the grid.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Scrolls the grid to a cell, as the user would, and returns the cell's view on screen. */
    View cell(MainActivity main, int position) {
        GridView grid = (GridView) main.findViewById(R.id.categorygrid);
        // GridView keeps views only for visible cells, so the grid is scrolled to the position and
        // laid out first.
        grid.setSelection(position);
        ShadowLooper.idleMainLooper();
        // Child indexes count from the first visible cell: with cells 2 to 5 on screen, position 3
        // is child 1.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    Intent tap(MainActivity main, int position) {
        GridView grid = (GridView) main.findViewById(R.id.categorygrid);
        grid.performItemClick(cell(main, position), position, position);
        // Null when the tap started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    int lockOf(MainActivity main, int position) {
        return cell(main, position).findViewById(R.id.lockimg).getVisibility();
    }

    @Test
    public void petsOpensSecondActivity() {
        MainActivity main = startMain(null).get();
        assertEquals(View.GONE, lockOf(main, PETS));
        Intent next = tap(main, PETS);
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Pets", next.getStringExtra("category"));
    }

    @Test
    public void lockedBabyOpensVideoOnlyWithNetwork() {
        MainActivity main = startMain(null).get();
        assertEquals(View.VISIBLE, lockOf(main, BABY));
        Intent next = tap(main, BABY);
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Baby", next.getStringExtra("category"));

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network, a tap on locked Baby starts nothing and shows the connection
        // toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(tap(main, BABY));
        assertEquals(main.getString(R.string.connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watchedVideoUnlocksBaby() {
        ActivityController<MainActivity> first = startMain(null);
        assertEquals(View.VISIBLE, lockOf(first.get(), BABY));
        first.pause().stop();

        Intent toVideo = new Intent(first.get(), VideoActivity.class)
                .putExtra("category", "Baby");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, toVideo).setup().get();
        View close = video.findViewById(R.id.closebtn);
        // Closing before the video completes does nothing: no activity starts and VideoActivity
        // stays open.
        close.performClick();
        assertNull(shadowOf(video).getNextStartedActivity());
        assertFalse(video.isFinishing());

        VideoView videoView = (VideoView) video.findViewById(R.id.videoview);
        // Completing the video saves watchedvideo; after that, close goes back to MainActivity and
        // finishes.
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(MainActivity.sharedPreferences.getBoolean("watchedvideo", false));
        close.performClick();
        Intent back = shadowOf(video).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(video.isFinishing());

        // A MainActivity started from VideoActivity's intent reads watchedvideo again, so Baby
        // shows no lock and opens SecondActivity like any other category.
        MainActivity main = startMain(back).get();
        assertEquals(View.GONE, lockOf(main, BABY));
        Intent next = tap(main, BABY);
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Baby", next.getStringExtra("category"));

        // The grid that was showing before the video drops its lock on resume.
        first.restart().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, lockOf(first.get(), BABY));
    }

    @Test
    public void videoProgressStopsWhenLeftAndGoesOnOnReturn() {
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class,
                new Intent().putExtra("category", "Baby")).setup();
        VideoView videoView = (VideoView) video.get().findViewById(R.id.videoview);
        // Preparing the video queues the progress task on the main looper.
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        // Duration.ZERO from the looper means no task is queued: stopping the activity removes the
        // progress task, and returning queues it again.
        assertNotEquals(Duration.ZERO, mainLooper.getNextScheduledTaskTime());
        video.pause().stop();
        assertEquals(Duration.ZERO, mainLooper.getNextScheduledTaskTime());
        video.restart().start().resume();
        assertNotEquals(Duration.ZERO, mainLooper.getNextScheduledTaskTime());
    }

    @Test
    public void backShowsSplashExitPanel() {
        MainActivity main = startMain(null).get();
        // Back from the grid finishes MainActivity and starts SplashActivity with the intent that
        // shows its exit panel.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        Intent toSplash = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        View exitlayout = splash.findViewById(R.id.exitlayout);
        assertEquals(View.VISIBLE, exitlayout.getVisibility());
        // No hides the panel and keeps SplashActivity open; back shows the panel again, and yes
        // finishes.
        splash.findViewById(R.id.nobtn).performClick();
        assertEquals(View.GONE, exitlayout.getVisibility());
        assertFalse(splash.isFinishing());

        splash.onBackPressed();
        assertEquals(View.VISIBLE, exitlayout.getVisibility());
        splash.findViewById(R.id.yesbtn).performClick();
        assertTrue(splash.isFinishing());
    }
}
