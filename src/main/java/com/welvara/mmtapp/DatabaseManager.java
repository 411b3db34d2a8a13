/*
 * Wraps a DatabaseHelper and counts open and close calls, both synchronized on the manager; each
 * openDatabase must be paired with one closeDatabase.
 */
package com.welvara.mmtapp;

import android.database.sqlite.SQLiteDatabase;

/**
 * Shares one writable connection between threads: the first open opens it and the last close
 * closes it.
 */
final class DatabaseManager {

    private final DatabaseHelper databaseHelper;
    private int openCounter;
    private SQLiteDatabase database;

    public DatabaseManager(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Only the step from 0 to 1 opens; three opens and two closes leave the counter at 1 and
        // the connection open.
        if (++openCounter == 1) {
            database = databaseHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // At 0 the field is cleared as well, so the next open gets a fresh connection.
        if (--openCounter == 0) {
            database.close();
            database = null;
        }
    }
}
