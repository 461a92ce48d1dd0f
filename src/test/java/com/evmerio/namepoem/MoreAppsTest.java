package com.evmerio.namepoem;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Cross-promotion: the splash's row of six apps and the main screen's popup banner, fed by a
 * small HTTP server on 127.0.0.1 that serves the test's own XML and PNGs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreAppsTest {
    /**
     * Feed directories: the splash row reads from ICONS and the popup from POPUP; each holds
     * namepoem.xml and the images it names.
     */
    static final String ICONS = "/android/icon_xml/", POPUP = "/android/popupbanner_xml/";
    /**
     * An app's link is LINK followed by its index, so app 3 links to "...details?id=app3".
     */
    static final String LINK = "https://play.google.com/store/apps/details?id=app";

    HttpServer server;
    /**
     * Maps a request path to its response body; a path not in it is answered 404. Filled by the
     * test thread before the app fetches.
     */
    final Map<String, byte[]> served = new HashMap<>();
    /**
     * Every requested path in arrival order, 404s included; synchronized because the server's
     * handler thread appends while the test thread counts.
     */
    final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
    String oldBase;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the port actually bound is read back from
        // getAddress when the base URL is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            byte[] body = served.get(path);
            // For a 404 the length -1 sends no body; for a 200 the exact byte count is declared
            // before writing.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
        // The earlier value is kept so tearDown can put it back, or clear the property if it was
        // unset.
        oldBase = System.getProperty("moreapps.base");
        System.setProperty("moreapps.base", "http://127.0.0.1:" + server.getAddress().getPort());

        // showIconAds and parser are private statics, so they are set through reflection; parser
        // is nulled so no feed parsed in an earlier test carries over.
        setStatic(SplashActivity.class, "showIconAds", false);
        setStatic(SplashActivity.class, "parser", null);
        SplashActivity.main_called_from_splash = false;
        SplashActivity.applaunched = false;
        MainActivity.s_popupads = false;
        MainActivity.exitbool = false;
        MainActivity.startbool = false;
        MainActivity.stopbool = false;
        MainActivity.timerRuns = 0;
        ResultActivity.backpressed = false;
    }

    @After
    public void tearDown() {
        server.stop(0);
        if (oldBase == null) {
            System.clearProperty("moreapps.base");
        } else {
            System.setProperty("moreapps.base", oldBase);
        }
    }

    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Encodes an 8 by 8 bitmap filled with one colour as PNG, so each served image decodes to a
     * real drawable.
     */
    static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Serves a feed of n apps in dir; app k is campaign "Cam"+k with icon/banner "img"+k+".png". */
    void serveFeed(String dir, int n, boolean images) {
        StringBuilder xml = new StringBuilder("<moreapps>");
        for (int k = 0; k < n; k++) {
            xml.append("<app name=\"App").append(k).append("\" icon=\"img").append(k)
                    .append(".png\" bigbanner=\"img").append(k).append(".png\" link=\"").append(LINK).append(k)
                    .append("\" campaign=\"Cam").append(k).append("\" longdesc=\"Poems for all ").append(k)
                    .append("\" buttontext=\"Get ").append(k)
                    .append("\" buttoncolor=\"#2E7D32\" textcolor=\"#FFEB3B\" />");
            if (images) {
                served.put(dir + "img" + k + ".png", png(Color.BLUE));
            }
        }
        // For n = 2 and ICONS this serves /android/icon_xml/namepoem.xml listing App0 and App1,
        // plus img0.png and img1.png when images is true.
        served.put(dir + "namepoem.xml", xml.append("</moreapps>").toString().getBytes());
    }

    /** Runs the main looper in 200 ms steps while the app's fetch thread works: at most 50 steps or 10 s. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Stops at whichever comes first: the condition holds, 50 rounds of a 50 ms real sleep
        // plus 200 ms of looper time, or 10 s of wall clock. A timeout just returns, and the
        // caller's assertions then fail.
        long end = System.currentTimeMillis() + 10000;
        for (int n = 0; n < 50 && !done.getAsBoolean() && System.currentTimeMillis() < end; n++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(200, MILLISECONDS);
        }
    }

    /**
     * The expected URL-encoded referrer: for k = 2, medium "Moreapps_AppIcons" and content "Icon"
     * it ends in "utm_content%3DCam2_Icon%26utm_campaign%3DCam2_Icon".
     */
    static String referrer(int k, String medium, String content) {
        return LINK + k + "&referrer=utm_source%3DName_Poem%26utm_medium%3D" + medium + "%26utm_content%3DCam" + k
                + "_" + content + "%26utm_campaign%3DCam" + k + "_" + content;
    }

    @Test
    public void splashRowShowsSixServedAppsAndOpensTheTappedOne() throws Exception {
        // Seven apps are served but the row must hold exactly six cells, each with a drawable and
        // a distinct campaign among Cam0 to Cam6.
        serveFeed(ICONS, 7, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final View row = splash.findViewById(R.id.moreappsview);
        final RecyclerView recycler = splash.findViewById(R.id.moreapps_recycler);
        idleUntil(() -> row.getVisibility() == View.VISIBLE && recycler.getChildCount() > 0);

        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(6, recycler.getChildCount());
        List<String> names = new ArrayList<>();
        for (int c = 0; c < 6; c++) {
            View cell = recycler.getChildAt(c);
            assertNotNull(((ImageView) cell.findViewById(R.id.moreapps_img)).getDrawable());
            String name = ((TextView) cell.findViewById(R.id.moreapps_text)).getText().toString();
            assertTrue(name, name.matches("Cam[0-6]") && !names.contains(name));
            names.add(name);
        }

        recycler.getChildAt(2).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Cell text is "Cam" plus one digit, so charAt(3) gives the tapped app's index k and so
        // its expected link.
        int k = names.get(2).charAt(3) - '0';
        assertEquals(referrer(k, "Moreapps_AppIcons", "Icon"), intent.getDataString());
    }

    @Test
    public void missingIconKeepsRowHiddenAndIsAskedForAgain() throws Exception {
        serveFeed(ICONS, 6, true);
        // With img3.png removed, every request for it gets 404; it must be asked for exactly twice
        // and the row must stay not visible.
        served.remove(ICONS + "img3.png");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> Collections.frequency(asked, ICONS + "img3.png") >= 2);

        assertEquals(2, Collections.frequency(asked, ICONS + "img3.png"));
        assertNotEquals(View.VISIBLE, splash.findViewById(R.id.moreappsview).getVisibility());
    }

    @Test
    public void popupFromStartShowsServedBannerTracksAndOpensLinkAndCloses() throws Exception {
        serveFeed(POPUP, 1, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Start -> main screen: the popup shows the served data; its button tracks and opens the link.
        Dialog dialog = openMainFromStart(splash);
        TextView desc = dialog.findViewById(R.id.displayads_text);
        Button button = dialog.findViewById(R.id.displayads_btn);
        assertNotNull(((ImageView) dialog.findViewById(R.id.displayads_img)).getDrawable());
        assertEquals("Poems for all 0", desc.getText().toString());
        assertEquals("Get 0", button.getText().toString());
        assertEquals(Color.parseColor("#2E7D32"), ((ColorDrawable) button.getBackground()).getColor());
        assertEquals(Color.parseColor("#FFEB3B"), button.getCurrentTextColor());
        // Clears the log so the first FlurryAgent line read next is the one the button click
        // wrote.
        ShadowLog.clear();
        button.performClick();
        String event = ShadowLog.getLogsForTag("FlurryAgent").get(0).msg;
        assertTrue(event, event.startsWith("logEvent MoreApps") && event.contains("Cam0"));
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(referrer(0, "Moreapps_PopupBanner", "PopupBanner"), intent.getDataString());

        // Start again: the close image dismisses the popup.
        dialog = openMainFromStart(splash);
        dialog.findViewById(R.id.closebtn).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Taps Start on the splash, opens the main screen it starts and waits for the popup. */
    Dialog openMainFromStart(SplashActivity splash) throws Exception {
        // Reset so getLatestDialog can only return a dialog shown after this Start press, not the
        // previous popup.
        ShadowDialog.reset();
        splash.findViewById(R.id.startbtn).performClick();
        // The main screen is built from the exact intent the splash started, keeping whatever
        // extras Start set.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
