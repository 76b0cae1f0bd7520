/*
 * Opens the app's SQLite database smart_door at schema version 1, with one user table, through a
 * single helper created lazily from the application.
 */
package com.calrinex.freshair.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calrinex.freshair.FreshAirApp;

public final class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, "smart_door", null, 1);
    }

    public static DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper(FreshAirApp.getInstance());
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // The table has no key or unique constraint, so each account keeps one row only because
        // UserDao checks before inserting.
        db.execSQL("CREATE TABLE tab_user ( account TEXT, email TEXT, pwd TEXT, flag INTEGER, date BIGINT);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase drops the table and recreates it, discarding all saved users.
        if (oldVersion < newVersion) {
            db.execSQL("DROP TABLE IF EXISTS tab_user");
            db.execSQL("CREATE TABLE tab_user ( account TEXT, email TEXT, pwd TEXT, flag INTEGER, date BIGINT);");
        }
    }
}
