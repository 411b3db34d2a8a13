/*
 * Opens the app's SQLite file and passes schema creation and upgrades to each table wrapper in
 * turn. It also turns on foreign-key enforcement each time the database is opened writable, which
 * the ON DELETE CASCADE clauses rely on.
 */
package com.welvara.mmtapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DatabaseHelper extends SQLiteOpenHelper {
  /**
   * Raising this value makes onUpgrade run, and each shown wrapper's onUpgrade drops and recreates
   * its table, losing the stored rows.
   */
  private static final int DB_VERSION = 1;
  /**
   * The array order is the order in which tables are created and upgraded; configurations comes
   * before experiences, which references it.
   */
  private static DBWrapper[] DBWrappers = new DBWrapper[] {
      new ConfigurationDBWrapper(),
      new ExperiencesDBWrapper(),
      new CampaignDBWrapper(),
      new ElementDBWrapper(),
      new CampaignScriptDBWrapper(),
      new ActionDBWrapper()};

  public DatabaseHelper(Context context, String databaseFilename) {
    super(context, databaseFilename, null, DB_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    for(DBWrapper wrapper : DBWrappers) {
      wrapper.onCreate(db);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    for(DBWrapper wrapper : DBWrappers) {
      wrapper.onUpgrade(db, oldVersion, newVersion);
    }
  }

  @Override
  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);

    if(!db.isReadOnly()) {
      // Enable foreign key constraints
      db.execSQL("PRAGMA foreign_keys=ON;");
    }
  }
}
