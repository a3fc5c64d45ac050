/*
 * Opens the SQLite file that holds spelling history and defines the history table's schema.
 * SQLiteOpenHelper calls onCreate the first time the file is opened. recreateHistoryTable reuses
 * the same schema to wipe all rows by dropping and recreating the table.
 */
package com.mivivik.wordwizards;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "spellingbeehistory.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which leaves the table as it is,
     * so a changed schema would only reach fresh installs.
     */
    private static final int DATABASE_VERSION = 2;

    public HistoryDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every text column is NOT NULL, so an insert that lacks word, hint or result fails; level
        // defaults to 0.
        String CREATE_TABLE_QUERY = "CREATE TABLE " + HistoryContract.HistoryEntry.TABLE_NAME + "(" +
                HistoryContract.HistoryEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                HistoryContract.HistoryEntry.COLUMN_WORD + " TEXT NOT NULL, " +
                HistoryContract.HistoryEntry.COLUMN_HINT + " TEXT NOT NULL, " +
                HistoryContract.HistoryEntry.COLUMN_RESULT + " TEXT NOT NULL, " +
                HistoryContract.HistoryEntry.COLUMN_LEVEL + " INTEGER NOT NULL DEFAULT 0);";

        db.execSQL(CREATE_TABLE_QUERY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Do nothing
    }

    /**
     * Static and handed an open database, so the caller chooses the connection; IF EXISTS lets it
     * run even when the table is missing. Its CREATE text repeats onCreate's, so the two must
     * change together.
     */
    public static void recreateHistoryTable(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS " +HistoryContract.HistoryEntry.TABLE_NAME+";");
        String CREATE_TABLE_QUERY = "CREATE TABLE " + HistoryContract.HistoryEntry.TABLE_NAME + "(" +
                HistoryContract.HistoryEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                HistoryContract.HistoryEntry.COLUMN_WORD + " TEXT NOT NULL, " +
                HistoryContract.HistoryEntry.COLUMN_HINT + " TEXT NOT NULL, " +
                HistoryContract.HistoryEntry.COLUMN_RESULT + " TEXT NOT NULL, " +
                HistoryContract.HistoryEntry.COLUMN_LEVEL + " INTEGER NOT NULL DEFAULT 0);";

        db.execSQL(CREATE_TABLE_QUERY);
    }
}
