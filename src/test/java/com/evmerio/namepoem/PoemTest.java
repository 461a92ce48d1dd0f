/*
 * Walks the poem flow from SecondActivity's background grid and name dialog to the result screens,
 * and checks the DataBaseHelper that supplies poem lines. pick() opens SecondActivity for a
 * category, taps the first background, types the names and returns the intent it starts, which
 * tests replay into ResultActivity or CoupleResult. Composed bitmaps are compared pixel by pixel
 * with the bare background drawn at the same size to prove text was drawn over it. Saving goes
 * through Robolectric's ContentResolver with registered output streams, or through FailingGallery
 * registered under the MediaStore authority to make it fail.
 */
package com.evmerio.namepoem;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The poem jobs: a background and a name in SecondActivity give the poem drawn over that
 * background in ResultActivity (or CoupleResult for two names), which saves and shares it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PoemTest {

    /**
     * Set by pick() so a test can inspect the activity that produced the returned intent.
     */
    SecondActivity second;

    // Opens SecondActivity for the category, taps the first background and enters the names.
    Intent pick(String category, String name, String pname) {
        second = Robolectric.buildActivity(SecondActivity.class,
                new Intent().putExtra("category", category)).setup().get();
        GridView grid = second.findViewById(R.id.secondgrid);
        // performItemClick needs a view, so the adapter's own view for position 0 is passed,
        // choosing the first background.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nameedit)).setText(name);
        ((EditText) dialog.findViewById(R.id.pnameedit)).setText(pname);
        dialog.findViewById(R.id.okbtn).performClick();
        // Null when nothing was started, which is how a rejected name shows up.
        return shadowOf(second).getNextStartedActivity();
    }

    // The background alone, drawn at the size of the composed image.
    static Bitmap plain(Bitmap composed, int bg) {
        // Same size and ARGB_8888 config as the composed image, so sameAs and getPixel compare
        // like for like; the drawable is stretched over the whole bitmap.
        Bitmap plain = Bitmap.createBitmap(composed.getWidth(), composed.getHeight(), Bitmap.Config.ARGB_8888);
        Drawable d = RuntimeEnvironment.getApplication().getDrawable(bg);
        d.setBounds(0, 0, plain.getWidth(), plain.getHeight());
        d.draw(new Canvas(plain));
        return plain;
    }

    @Test
    public void nameGivesPoemOverBackground() {
        Intent intent = pick("Best Friend", "Anna", "");
        GridView grid = second.findViewById(R.id.secondgrid);
        // Best Friend's grid holds exactly these two backgrounds, so the one pick() tapped is
        // bestfriend1.
        assertArrayEquals(new Integer[]{R.drawable.bestfriend1, R.drawable.bestfriend2},
                ((SecondGridAdapter) grid.getAdapter()).img);

        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.drawable.bestfriend1, intent.getIntExtra("bgimg", 0));
        assertEquals("Anna", intent.getStringExtra("name"));
        assertEquals("margin30", intent.getStringExtra("margin"));
        assertEquals("white", intent.getStringExtra("color"));
        assertEquals("Best Friend", intent.getStringExtra("category"));
        assertEquals("bestfriend1", intent.getStringExtra("flurryimgname"));

        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(); // lays out and draws: the poem is composed before the first draw
        // A bitmap holding only the background would be equal to plain; differing proves the poem
        // was drawn on it.
        assertFalse(result.bitmap.sameAs(plain(result.bitmap, R.drawable.bestfriend1)));
    }

    @Test
    public void emptyNameOnlyToasts() {
        // A name of only spaces must start no activity and show just the toast.
        assertNull(pick("Christmas", "  ", ""));
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAndShare() throws Exception {
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, pick("Mother", "Anna", "")).setup().get();
        ShadowLooper.idleMainLooper();
        // MediaStore has no provider here: the resolver numbers inserts from 1, and streams for
        // those uris are registered so that what is written can be read back.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The resolver numbers inserts from 1: the save is insert 1, so its stream captures the
        // file, and the share is insert 2, whose stream only absorbs that write.
        shadowOf(resolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        shadowOf(resolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), new ByteArrayOutputStream());

        result.findViewById(R.id.savebtn).performClick();
        assertEquals(result.getString(R.string.saveimage), ShadowToast.getTextOfLatestToast());
        byte[] jpeg = saved.toByteArray();
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the saved bytes must be JPEG.
        assertTrue(jpeg.length > 2 && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        assertEquals("image/jpeg", shadowOf(resolver).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));

        result.findViewById(R.id.sharebtn).performClick();
        Intent share = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), image);
        // The share text starts with the name in capitals: "Anna" gives "ANNA".
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("ANNA"));
    }

    // For each column, whether the poem is drawn over the background in rows y0..y1-1.
    static boolean[] drawnColumns(Bitmap composed, Bitmap plain, int y0, int y1) {
        // A column counts as drawn if any of its rows in the range differs from the background;
        // for y0 = 72, y1 = 80 eight rows are checked.
        boolean[] drawn = new boolean[composed.getWidth()];
        for (int x = 0; x < drawn.length; x++) {
            for (int y = y0; y < y1; y++) {
                drawn[x] |= composed.getPixel(x, y) != plain.getPixel(x, y);
            }
        }
        return drawn;
    }

    @Test
    public void twoNamesGiveCouplePoem() {
        Intent intent = pick("Love", "Anna", "Ben");
        assertEquals(CoupleResult.class.getName(), intent.getComponent().getClassName());
        assertEquals("Ben", intent.getStringExtra("pname"));

        CoupleResult couple = Robolectric.buildActivity(CoupleResult.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Bitmap plain = plain(couple.bitmap, R.drawable.love1);
        assertFalse(couple.bitmap.sameAs(plain));

        // The two names head the poem side by side, apart: in the heading's upper rows a run of
        // at least 12 empty columns lies between drawn ones. Love's first background has the
        // margin "bottom", a tenth of the image height.
        int heading = (int) (couple.imgheight * 0.1);
        boolean[] drawn = drawnColumns(couple.bitmap, plain, heading - 8, heading);
        // gap starts at minus the width so blank columns before the first drawn one can never
        // count; widest keeps the longest blank run that ends at a drawn column, and a trailing
        // blank run is ignored. For columns drawn, 12 blanks, drawn, widest is 12.
        int gap = -drawn.length, widest = 0;
        for (int x = 0; x < drawn.length; x++) {
            if (drawn[x]) {
                widest = Math.max(widest, gap);
                gap = 0;
            } else {
                gap++;
            }
        }
        assertTrue(widest >= 12);
        // The second closing line is drawn below the first, whose baseline is y.
        boolean below = false;
        // Rows y+5 to y+11 must hold at least one drawn pixel.
        for (boolean b : drawnColumns(couple.bitmap, plain, couple.y + 5, couple.y + 12)) below |= b;
        assertTrue(below);

        // Saved to the gallery, and the stream written is closed.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // An array so the anonymous stream can set it; close() is overridden only to record that
        // saving closed the stream.
        boolean[] closed = {false};
        shadowOf(resolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1),
                new ByteArrayOutputStream() {
                    @Override
                    public void close() {
                        closed[0] = true;
                    }
                });
        couple.findViewById(R.id.savebtn).performClick();
        assertEquals(couple.getString(R.string.saveimage), ShadowToast.getTextOfLatestToast());
        assertTrue(closed[0]);
    }

    /** A gallery that gives no row, or (with row set) a row that no file can be written to. */
    public static class FailingGallery extends ContentProvider {
        /**
         * Flipped by the test between two saves without re-creating the provider.
         */
        boolean row;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // With row set the result is id 1 under the requested uri, for example
            // EXTERNAL_CONTENT_URI/1; otherwise null.
            return row ? ContentUris.withAppendedId(uri, 1) : null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void failedSaveReportsNoSuccess() {
        // create(MediaStore.AUTHORITY) registers the provider under that authority before any save
        // runs.
        FailingGallery gallery = Robolectric.buildContentProvider(FailingGallery.class).create(MediaStore.AUTHORITY).get();
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, pick("Mother", "Anna", "")).setup().get();
        ShadowLooper.idleMainLooper();
        result.findViewById(R.id.savebtn).performClick();
        // No toast at all may appear, so a failed save shows neither the saveimage text nor any
        // other.
        assertNull(ShadowToast.getTextOfLatestToast());

        CoupleResult couple = Robolectric.buildActivity(CoupleResult.class, pick("Love", "Anna", "Ben")).setup().get();
        ShadowLooper.idleMainLooper();
        couple.findViewById(R.id.savebtn).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        // Second case for CoupleResult: insert now gives a row, yet nothing can be written to it,
        // and still no toast may appear.
        gallery.row = true;
        couple.findViewById(R.id.savebtn).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyLetterHasLineAndTableFillsOnce() throws Exception {
        // createDatabase is called twice; the "poem" row count must be the same after both, so the
        // second call adds no rows.
        DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
        helper.createDatabase();
        long rows = DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "poem");
        helper.createDatabase();
        assertEquals(rows, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "poem"));

        // Every category key must give a non-empty line for each letter a to z and a non-empty
        // getLines, while a space gives the empty string.
        for (String category : new SecondActivity().categorykeys) {
            for (char c = 'a'; c <= 'z'; c++) {
                assertNotEquals(category + " " + c, "", helper.getMessage(c, category));
            }
            assertFalse(category, helper.getLines(category).isEmpty());
            assertEquals("", helper.getMessage(' ', category));
        }
    }
}
