/*
 * Persists per-site configurations in the configurations table and maps each row to a
 * ConfigurationModel. A row holds a site name, a URL, two cookie strings and a sandbox flag. A
 * configuration is looked up by the triple of site name, URL and sandbox flag, which both
 * getOrCreateConfiguration and isConfigurationExist pass to getConfiguration; a missing one is
 * inserted by createConfiguration with empty cookies. Later changes address the row by the _id
 * held in the model. Every method works on a database supplied by the caller.
 */
package com.welvara.mmtapp;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

final class ConfigurationDBWrapper extends DBWrapper {
  /**
   * NAME and ID are package-visible because ExperiencesDBWrapper builds its foreign key to this
   * table from them.
   */
  static final String NAME = "configurations";
  static final String ID = "_id";
  private static final String SITE_NAME_COLUMN = "siteName";
  private static final String SITE_URL_COLUMN = "siteURL";
  private static final String PD_COOKIE_COLUMN= "pdCookie";
  private static final String SRV_COOKIE_COLUMN = "srvCookie";
  private static final String SANDBOX_COLUMN = "sandbox";

  /**
   * Both cookie columns are NOT NULL, so a new row must carry some value for them, and
   * createConfiguration writes empty strings. The sandbox flag is stored as the integer 0 or 1.
   */
  private static final String DATABASE_CREATE = "CREATE TABLE " + NAME +
      "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
      SITE_NAME_COLUMN + " TEXT NOT NULL, " +
      SITE_URL_COLUMN + " TEXT NOT NULL, " +
      PD_COOKIE_COLUMN + " TEXT NOT NULL, " +
      SRV_COOKIE_COLUMN + " TEXT NOT NULL, " +
      SANDBOX_COLUMN + " INTEGER DEFAULT 0);";

  private static final String DATABASE_DROP = "DROP TABLE IF EXISTS " + NAME;

  private static String[] getAllColumns() {
    return new String[] {ID, SITE_NAME_COLUMN, SITE_URL_COLUMN, PD_COOKIE_COLUMN, SRV_COOKIE_COLUMN, SANDBOX_COLUMN};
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

  private static ConfigurationModel cursorToConfiguration(Cursor cursor) {
    // The indexes follow getAllColumns. Any non-zero sandbox value becomes true, so a stored 1
    // gives true and a stored 0 gives false.
    ConfigurationModel config = new ConfigurationModel(
        cursor.getLong(0),
        cursor.getString(1),
        cursor.getString(2),
        cursor.getString(3),
        cursor.getString(4),
        cursor.getLong(5) != 0);

    return config;
  }

  public static ConfigurationModel getOrCreateConfiguration(SQLiteDatabase db, String siteName, String siteUrl, boolean isSandbox) {
    Cursor cursor = getConfiguration(db, siteName, siteUrl, isSandbox);
    ConfigurationModel configuration;

    // If several rows match the same triple, the first row the cursor returns is used.
    if(cursor != null && cursor.getCount() > 0) {
      cursor.moveToFirst();
      configuration = cursorToConfiguration(cursor);
      cursor.close();
    } else {
      if(cursor != null) {
        cursor.close();
      }
      // Reached when there is no match or the cursor is null; in both cases a new row with empty
      // cookies is inserted and returned.
      configuration = createConfiguration(db, siteName, siteUrl, isSandbox);
    }

    return configuration;
  }

  public static ConfigurationModel getConfigurationWithId(SQLiteDatabase db, long id) {
    String whereClause = ID + " = ?";
    String[] whereParameters = new String[] {String.valueOf(id)};
    ConfigurationModel configuration = null;

    Cursor cursor = db.query(NAME, getAllColumns(), whereClause, whereParameters, null, null, null);
    if(cursor != null) {
      // Returns null when no row has this id.
      if(cursor.getCount() > 0) {
        cursor.moveToFirst();
        configuration = cursorToConfiguration(cursor);
      }
      cursor.close();
    }

    return configuration;
  }

  public static boolean isConfigurationExist(SQLiteDatabase db, ConfigurationModel configuration) {
    Cursor cursor = getConfiguration(db, configuration.getSiteName(), configuration.getSiteUrl(), configuration.isSandbox());
    boolean result = (cursor != null) && (cursor.getCount() > 0);

    if(cursor != null) {
      cursor.close();
    }

    return result;
  }

  /**
   * Updates copy in the DB and original configuration
   */
  public static void updateCookiesForConfiguration(
      SQLiteDatabase db, ConfigurationModel configuration, String pdCookie, String srvCookie) throws IllegalArgumentException {

    ContentValues contentValues = new ContentValues();
    contentValues.put(PD_COOKIE_COLUMN, pdCookie);
    contentValues.put(SRV_COOKIE_COLUMN, srvCookie);

    String whereClause = ID + " = ?";
    String[] whereParameters = new String[] {String.valueOf(configuration.getId())};

    // update returns the number of rows changed. Zero means no row has the model's id, and the
    // exception is thrown before the model is touched, so the in-memory cookies change only after
    // the database write succeeds.
    int result = db.update(NAME, contentValues, whereClause, whereParameters);
    if(result == 0) {
      throw new IllegalArgumentException("Configuration was not found in the database");
    }

    configuration.setPdCookie(pdCookie);
    configuration.setSrvCookie(srvCookie);
  }

  public static void deleteConfiguration(SQLiteDatabase db, ConfigurationModel configuration) {
    String whereClause = ID + " = ?";
    String[] whereParameters = new String[] {String.valueOf(configuration.getId())};

    // While DatabaseHelper.onOpen has foreign keys enabled, deleting this row also deletes the
    // experiences row that references it.
    db.delete(NAME, whereClause, whereParameters);
  }

  private static ConfigurationModel createConfiguration(SQLiteDatabase db, String siteName, String siteUrl, boolean isSandbox) {
    ContentValues contentValues = new ContentValues();
    contentValues.put(SITE_NAME_COLUMN, siteName);
    contentValues.put(SITE_URL_COLUMN, siteUrl);
    contentValues.put(SANDBOX_COLUMN, isSandbox ? 1 : 0);
    contentValues.put(PD_COOKIE_COLUMN, "");
    contentValues.put(SRV_COOKIE_COLUMN, "");

    // The row is read back by the id that insert returns, so the model handed back carries the
    // database-assigned id and the stored values.
    long id = db.insert(NAME, null, contentValues);

    Cursor cursor = db.query(NAME, getAllColumns(), ID + " = " + id, null, null, null, null);
    cursor.moveToFirst();
    ConfigurationModel newConfig = cursorToConfiguration(cursor);
    cursor.close();

    return newConfig;
  }

  private static Cursor getConfiguration(SQLiteDatabase db, String siteName, String siteUrl, boolean sandbox) {
    String whereClause = ConfigurationDBWrapper.SITE_NAME_COLUMN + " = ? AND " +
        ConfigurationDBWrapper.SITE_URL_COLUMN + " = ? AND " +
        ConfigurationDBWrapper.SANDBOX_COLUMN + " = ?";
    // The boolean becomes "1" or "0", matching how createConfiguration stores it; for example, a
    // sandbox lookup compares the column against '1'.
    String[] whereParameters = new String[] {siteName, siteUrl, String.valueOf(sandbox?1:0)};

    // The caller owns the returned cursor and must close it.
    return db.query(NAME, getAllColumns(), whereClause, whereParameters, null, null, null);
  }
}
