/*
 * Names the history table and its columns, so the helper's CREATE statement, the activity's query
 * and its cursor lookups all use the same strings.
 */
package com.mivivik.wordwizards;

import android.provider.BaseColumns;

public final class HistoryContract {

    private HistoryContract(){}

    public static final class HistoryEntry implements BaseColumns {
        public static final String TABLE_NAME = "spellingbeehistory";
        /**
         * Re-exposes BaseColumns._ID, used as the autoincrement key.
         */
        public static final String _ID = BaseColumns._ID;
        public static final String COLUMN_WORD = "word";
        public static final String COLUMN_HINT = "hint";
        public static final String COLUMN_RESULT = "result";
        public static final String COLUMN_LEVEL = "level";
    }

}
