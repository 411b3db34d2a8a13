/*
 * Stores campaign elements in the elements table and rebuilds them as ElementModel objects. Each
 * element has an element name, a variant name, variant content and an integer order.
 * DatabaseHelper calls onCreate and onUpgrade for the schema. Callers write with
 * addElementToCampaign and read every element of one campaign with getAllElementsForCampaign, both
 * on a database the caller opened. Rows point at a campaign's _id and, when foreign keys are on,
 * are removed with that campaign through ON DELETE CASCADE.
 */
package com.welvara.mmtapp;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

final class ElementDBWrapper extends DBWrapper {

  private static final String NAME = "elements";
  private static final String ID = "_id";
  private static final String ELEMENT_NAME_COLUMN = "elementName";
  private static final String VARIANT_NAME_COLUMN = "variantName";
  private static final String VARIANT_CONTENT_COLUMN = "variantContent";
  /**
   * The column defaults to 0, but addElementToCampaign always writes the model's own value.
   */
  private static final String ORDER_COLUMN = "elementOrder";
  private static final String CAMPAIGN_FOREIGN_KEY = "campaign";
  private static final String DATABASE_CREATE = "CREATE TABLE " + NAME +
      "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
      ELEMENT_NAME_COLUMN + " TEXT NOT NULL, " +
      VARIANT_NAME_COLUMN + " TEXT NOT NULL, " +
      VARIANT_CONTENT_COLUMN + " TEXT NOT NULL, " +
      ORDER_COLUMN + " INTEGER DEFAULT 0, " +
      CAMPAIGN_FOREIGN_KEY + " INTEGER NOT NULL, " +
      "FOREIGN KEY(" + CAMPAIGN_FOREIGN_KEY + ") REFERENCES " +
      "campaigns(_id) ON DELETE CASCADE);";
  private static final String DATABASE_DROP = "DROP TABLE IF EXISTS " + NAME;

  private static String[] getAllColumns() {
    // The order of these names fixes the indexes cursorToElement reads: 0 id, 1 element name, 2
    // variant name, 3 variant content, 4 order.
    return new String[] {
      ID,
      ELEMENT_NAME_COLUMN,
      VARIANT_NAME_COLUMN,
      VARIANT_CONTENT_COLUMN,
      ORDER_COLUMN,
      CAMPAIGN_FOREIGN_KEY};
  }

  @Override
  void onCreate(SQLiteDatabase db) {
    db.execSQL(DATABASE_CREATE);
  }

  @Override
  void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Upgrading discards all stored elements.
    db.execSQL(DATABASE_DROP);
    onCreate(db);
  }

  private static ElementModel cursorToElement(Cursor cursor) {
    ElementModel campaignModel = new ElementModel(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4));
    campaignModel.setId(cursor.getLong(0));

    return campaignModel;
  }


  /**
   * The model's id is neither written nor updated, and SQLite assigns _id.
   */
  public static void addElementToCampaign(SQLiteDatabase db, long campaignId, ElementModel elementModel) {
    ContentValues contentValues = new ContentValues();
    contentValues.put(ELEMENT_NAME_COLUMN, elementModel.getName());
    contentValues.put(VARIANT_NAME_COLUMN, elementModel.getVariantName());
    contentValues.put(VARIANT_CONTENT_COLUMN, elementModel.getVariantContent());
    contentValues.put(ORDER_COLUMN, elementModel.getOrder());
    contentValues.put(CAMPAIGN_FOREIGN_KEY, campaignId);

    db.insert(NAME, null, contentValues);
  }

  public static List<ElementModel> getAllElementsForCampaign(SQLiteDatabase db, long campaignId) {
    String whereClause = CAMPAIGN_FOREIGN_KEY + " = ?";
    String[] whereParameters = new String[] {String.valueOf(campaignId)};
    List<ElementModel> elementModels = new ArrayList<ElementModel>();

    // No ORDER BY is given, so the list is not sorted by elementOrder; each model carries that
    // value for the caller.
    Cursor cursor = db.query(NAME, getAllColumns(), whereClause, whereParameters, null, null, null);
    if(cursor != null) {
      // For an empty result the cursor is already after the last row, so an empty list is
      // returned.
      cursor.moveToFirst();

      while(!cursor.isAfterLast()) {
        ElementModel module = cursorToElement(cursor);
        elementModels.add(module);

        cursor.moveToNext();
      }

      cursor.close();
    }

    return elementModels;
  }
}
