/*
 * Common base for table wrappers, each of which creates its table and migrates it between schema
 * versions. It also offers a shared row-count helper.
 */
package com.welvara.mmtapp;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the table wrappers; DatabaseHelper creates and upgrades every table through them.
 */
abstract class DBWrapper {

    abstract void onCreate(SQLiteDatabase db);

    abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    static int getNumberOfRecordsInTable(SQLiteDatabase db, String tableName) {
        // Counts every row of the table, with no selection applied.
        return (int) DatabaseUtils.queryNumEntries(db, tableName);
    }
}
