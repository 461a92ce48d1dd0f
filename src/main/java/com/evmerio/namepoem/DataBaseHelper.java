package com.evmerio.namepoem;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The poem lines, one per letter and category, and each category's closing line. They are read
 * once from assets/poem.txt, whose rows are "category|letter|line"; the closing line has an empty
 * letter.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    static String DB_NAME = "namepoem.db";
    Context context;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE poem (category TEXT, letter TEXT, line TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Fills the table from the asset while it is empty, so later calls add nothing.
    public void createDatabase() throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        if (DatabaseUtils.queryNumEntries(db, "poem") > 0) {
            return;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("poem.txt"), "UTF-8"));
        db.beginTransaction();
        try {
            String row;
            while ((row = reader.readLine()) != null) {
                String[] part = row.split("\\|", 3);
                ContentValues values = new ContentValues();
                values.put("category", part[0]);
                values.put("letter", part[1]);
                values.put("line", part[2]);
                db.insert("poem", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            reader.close();
        }
    }

    // The category's line for the letter, or "" for a character that has none.
    public String getMessage(char letter, String category) {
        return getLine(category, String.valueOf(letter));
    }

    public String getLines(String category) {
        return getLine(category, "");
    }

    String getLine(String category, String letter) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT line FROM poem WHERE category = ? AND letter = ?",
                new String[]{category, letter});
        String line = "";
        if (cursor.moveToFirst()) {
            line = cursor.getString(0);
        }
        cursor.close();
        return line;
    }
}
