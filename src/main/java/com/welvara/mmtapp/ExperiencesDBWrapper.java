/*
 * Keeps at most one experiences row per configuration, linked through a UNIQUE foreign key to
 * configurations._id with cascade delete. createEmptyExperiencesRecord replaces any existing row
 * for a configuration with a fresh one and returns the new id. getExperiencesRecord returns the
 * current row as an ExperiencesModel, or null if there is none. deleteExperiences removes a row by
 * its own id. Only the _id is loaded into the model.
 */
package com.welvara.mmtapp;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

final class ExperiencesDBWrapper extends DBWrapper {

  static final String NAME = "experiences";
  static final String ID = "_id";
  private static final String CONFIGURATION_FOREIGN_KEY = "configuration";

  /**
   * The UNIQUE constraint on the configuration column is what limits each configuration to a
   * single row.
   */
  private static final String DATABASE_CREATE = "CREATE TABLE " + NAME +
      "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CONFIGURATION_FOREIGN_KEY + " INTEGER UNIQUE NOT NULL, " +
      "FOREIGN KEY(" + CONFIGURATION_FOREIGN_KEY + ") REFERENCES " +
      ConfigurationDBWrapper.NAME + "(" + ConfigurationDBWrapper.ID + ") ON DELETE CASCADE);";

  private static final String DATABASE_DROP = "DROP TABLE IF EXISTS " + NAME;

  static private String[] getAllColumns() {
    return new String[] {ID, CONFIGURATION_FOREIGN_KEY};
  }

  @Override
  void onCreate(SQLiteDatabase db) {
    db.execSQL(DATABASE_CREATE);
  }

  @Override
  void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL(DATABASE_DROP);
    onCreate(db);
  }

  private static ExperiencesModel cursorToExperiences(Cursor cursor) {
    // Only column 0, the id, is read; the configuration column is fetched but not mapped.
    ExperiencesModel experienceModel = new ExperiencesModel();
    experienceModel.setId(cursor.getLong(0));

    return experienceModel;
  }

  public static long createEmptyExperiencesRecord(SQLiteDatabase db, ConfigurationModel configuration) {
    // An existing record for this configuration is replaced by a new empty one
    String whereClause = CONFIGURATION_FOREIGN_KEY + " = ?";
    String[] whereParameters = new String[] {String.valueOf(configuration.getId())};

    Cursor oldExperience = db.query(NAME, getAllColumns(), whereClause, whereParameters, null, null, null);
    if(oldExperience != null) {
      if(oldExperience.getCount() > 0) {
        oldExperience.moveToFirst();
        // The delete has to come first, because the UNIQUE column would make the insert below fail
        // while the old row still exists.
        deleteExperiences(db, cursorToExperiences(oldExperience));
      }

      oldExperience.close();
    }

    ContentValues contentValues = new ContentValues();
    contentValues.put(CONFIGURATION_FOREIGN_KEY, configuration.getId());
    // Returns the new row's _id, or -1 if SQLiteDatabase.insert fails.
    return db.insert(NAME, null, contentValues);
  }

  public static ExperiencesModel getExperiencesRecord(SQLiteDatabase db, ConfigurationModel configuration) throws IllegalArgumentException {
    String whereClause = CONFIGURATION_FOREIGN_KEY + " = ?";
    String[] whereParameters = new String[] {String.valueOf(configuration.getId())};
    ExperiencesModel record = null;

    Cursor experienceCursor = db.query(NAME, getAllColumns(), whereClause, whereParameters, null, null, null);
    if(experienceCursor != null) {
      // Null is returned when the configuration has no record yet.
      if(experienceCursor.getCount() > 0) {
        experienceCursor.moveToFirst();
        record = cursorToExperiences(experienceCursor);
      }

      experienceCursor.close();
    }
    return record;
  }


  private static void deleteExperiences(SQLiteDatabase db, ExperiencesModel record) {
    // Deletes by the experiences row's own _id, not by its configuration.
    String whereClause = ID + " = ?";
    String[] whereParameters = new String[] {String.valueOf(record.getId())};

    db.delete(NAME, whereClause, whereParameters);
  }
}
