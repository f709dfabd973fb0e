/*
 * Keeps each speed test as one row of the speed_test table in speed_test.db; DbHelper creates the
 * table on first open. save maps the five SpeedTest strings to columns and inserts them. findAll
 * queries those same columns and rebuilds SpeedTest objects in query order. Each call opens a
 * database through the helper and closes it when done.
 */
package com.tools.wifi.analyse.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.model.bean.history.SpeedTest;

import java.util.ArrayList;
import java.util.List;

/**
 * Speed test history in SQLite.
 */
public class SpeedTestDao {
    private static final String TABLE = "speed_test";
    private final DbHelper helper;

    public SpeedTestDao() {
        // Every DAO instance builds its own helper on the application object.
        helper = new DbHelper(MyApplication.getInstance());
    }

    public void save(SpeedTest speedTest) {
        ContentValues values = new ContentValues();
        values.put("name", speedTest.getName());
        values.put("ping", speedTest.getPing());
        values.put("download", speedTest.getDownload());
        values.put("upload", speedTest.getUpload());
        values.put("time", speedTest.getTime());
        SQLiteDatabase db = helper.getWritableDatabase();
        // insert signals failure by returning -1 instead of throwing, and save returns normally
        // either way.
        db.insert(TABLE, null, values);
        db.close();
    }

    /**
     * The newest record first.
     */
    public List<SpeedTest> findAll() {
        List<SpeedTest> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Cursor columns follow this array's order, which is why the loop reads indexes 0 to 4;
        // try-with-resources closes the cursor before db.close runs.
        try (Cursor cursor = db.query(TABLE, new String[]{"name", "ping", "download", "upload", "time"},
                null, null, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                SpeedTest speedTest = new SpeedTest();
                speedTest.setName(cursor.getString(0));
                speedTest.setPing(cursor.getString(1));
                speedTest.setDownload(cursor.getString(2));
                speedTest.setUpload(cursor.getString(3));
                speedTest.setTime(cursor.getString(4));
                list.add(speedTest);
            }
        }
        db.close();
        return list;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // File name and schema version; SQLiteOpenHelper calls onCreate for a new file and
            // onUpgrade only when this number rises above the stored one.
            super(context, "speed_test.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is new; these column names must match the keys in
            // save and the projection in findAll.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                    + " ping TEXT, download TEXT, upload TEXT, time TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
