/*
 * Stores named text scripts that belong to a campaign in the campaignScripts table and reads them
 * back as CampaignScriptModel objects. DatabaseHelper calls onCreate and onUpgrade to build the
 * schema. The static helpers work on an SQLiteDatabase opened by the caller. Scripts are written
 * with addCampaignScriptToCampaign and fetched by campaign id with
 * getAllCampaignScriptsForCampaign. Each row keeps its campaign's _id, so when foreign keys are
 * on, deleting that campaign row also deletes its scripts through ON DELETE CASCADE.
 */
package com.welvara.mmtapp;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

final class CampaignScriptDBWrapper extends DBWrapper {

  private static final String NAME = "campaignScripts";
  private static final String ID = "_id";
  private static final String CAMPAIGN_SCRIPT_NAME_COLUMN = "campaignScriptName";
  private static final String CAMPAIGN_SCRIPT_CONTENT_COLUMN = "campaignScriptContent";
  private static final String CAMPAIGN_FOREIGN_KEY = "campaign";
  /**
   * Name, content and campaign are all NOT NULL, so SQLite rejects an insert that has a null name
   * or null content.
   */
  private static final String DATABASE_CREATE = "CREATE TABLE " + NAME +
      "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
      CAMPAIGN_SCRIPT_NAME_COLUMN + " TEXT NOT NULL, " +
      CAMPAIGN_SCRIPT_CONTENT_COLUMN + " TEXT NOT NULL, " +
      CAMPAIGN_FOREIGN_KEY + " INTEGER NOT NULL, " +
      "FOREIGN KEY(" + CAMPAIGN_FOREIGN_KEY + ") REFERENCES " +
      "campaigns(_id) ON DELETE CASCADE);";
  private static final String DATABASE_DROP = "DROP TABLE IF EXISTS " + NAME;

  @Override
  void onCreate(SQLiteDatabase db) {
    db.execSQL(DATABASE_CREATE);
  }

  private static String[] getAllColumns() {
    // The order of these names fixes the cursor indexes that cursorToCampaignScript reads: 0 id, 1
    // name, 2 content, 3 campaign.
    return new String[] {
        ID,
        CAMPAIGN_SCRIPT_NAME_COLUMN,
        CAMPAIGN_SCRIPT_CONTENT_COLUMN,
        CAMPAIGN_FOREIGN_KEY};
  }

  @Override
  void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Upgrading drops the table with all its scripts and recreates it empty.
    db.execSQL(DATABASE_DROP);
    onCreate(db);
  }

  private static CampaignScriptModel cursorToCampaignScript(Cursor cursor) {
    CampaignScriptModel campaignModel = new CampaignScriptModel(cursor.getString(1), cursor.getString(2));
    campaignModel.setId(cursor.getLong(0));

    return campaignModel;
  }


  public static void addCampaignScriptToCampaign(SQLiteDatabase db, long campaignId, CampaignScriptModel campaignScriptModel) {
    ContentValues contentValues = new ContentValues();
    contentValues.put(CAMPAIGN_SCRIPT_NAME_COLUMN, campaignScriptModel.getName());
    contentValues.put(CAMPAIGN_SCRIPT_CONTENT_COLUMN, campaignScriptModel.getContent());
    contentValues.put(CAMPAIGN_FOREIGN_KEY, campaignId);

    // The model's own id is neither sent nor updated, and SQLite assigns _id; the row id returned
    // by insert is not kept.
    db.insert(NAME, null, contentValues);
  }

  public static List<CampaignScriptModel> getAllCampaignScriptsForCampaign(SQLiteDatabase db, long campaignId) {
    String whereClause = CAMPAIGN_FOREIGN_KEY + " = ?";
    String[] whereParameters = new String[] {String.valueOf(campaignId)};
    List<CampaignScriptModel> campaignScriptModels = new ArrayList<CampaignScriptModel>();

    Cursor cursor = db.query(NAME, getAllColumns(), whereClause, whereParameters, null, null, null);
    if(cursor != null) {
      // On an empty result, moveToFirst leaves the cursor after the last row, so the loop adds
      // nothing and an empty list is returned.
      cursor.moveToFirst();

      while(!cursor.isAfterLast()) {
        CampaignScriptModel module = cursorToCampaignScript(cursor);
        campaignScriptModels.add(module);

        cursor.moveToNext();
      }

      cursor.close();
    }

    return campaignScriptModels;
  }
}
