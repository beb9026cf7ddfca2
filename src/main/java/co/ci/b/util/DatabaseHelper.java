/*
 * The first time the database is opened, onCreate runs and makes the keywords table;
 * createDatabase and openDatabase only open it, writable or readable, and drop the returned
 * handle.
 */
package co.ci.b.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The keywords database: one table of the queries that the simulator practises.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "keywords.db";

    public DatabaseHelper(Context context) {
        // Version 1 with the default cursor factory; onUpgrade runs only when this number grows.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE keywords (_id INTEGER PRIMARY KEY AUTOINCREMENT, query TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createDatabase() {
        getWritableDatabase();
    }

    public void openDatabase() {
        getReadableDatabase();
    }

    public void closeDatabase() {
        close();
    }
}
