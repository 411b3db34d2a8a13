package com.welvara.mmtapp;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * CampaignDBWrapper class.
 *
 */
final class CampaignDBWrapper extends DBWrapper {
    /** Campaigns table name. */
    static final String NAME = "campaigns";
    /** Id column that is primary for campaigns table. */
    static final String ID = BaseColumns._ID;

    // Campaigns table columns
    private static final String CAMPAIGN_NAME_COLUMN = "campaignName";
    private static final String CAMPAIGN_CS_NAME_COLUMN = "campaignContentSeenName";
    private static final String EXPERIENCE_FOREIGN_KEY = "experiences";

    /**
     * Campaigns cascade with their experience only when foreign key enforcement is enabled on the
     * connection.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE " + NAME + "(" + 
            ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + 
            CAMPAIGN_NAME_COLUMN + " TEXT NOT NULL, " + 
            CAMPAIGN_CS_NAME_COLUMN + " TEXT, " + 
            EXPERIENCE_FOREIGN_KEY + " INTEGER NOT NULL, " + 
            "FOREIGN KEY(" + EXPERIENCE_FOREIGN_KEY + ") REFERENCES experiences(_id) ON DELETE CASCADE" + 
            ");";

    private static final String DATABASE_DROP =
            "DROP TABLE IF EXISTS " + NAME;

    /** Return all Campaign columns. */
    private static String[] getAllColumns() {
        return new String[]{ID, CAMPAIGN_NAME_COLUMN, CAMPAIGN_CS_NAME_COLUMN, EXPERIENCE_FOREIGN_KEY};
    }

    /** Converts cursor to Campaign Model.
     * @param cursor to convert from
     * @return converted CampaignModel
     */
    private static CampaignModel cursorToCampaign(final Cursor cursor) {
        // Indexes match getAllColumns; element and script lists start empty and are not loaded
        // from this table.
        CampaignModel campaign = new CampaignModel(cursor.getString(1), cursor.getString(2));
        campaign.setId(cursor.getLong(0));
        return campaign;
    }

    /** Creates campaigns table.
     * @param database to create campaigns table in
     */
    @Override
    void onCreate(final SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    /** Performs campaigns table upgrade from old to new version.
     * @param database to update
     * @param oldVersion version to upgrade from
     * @param newVersion version to upgrade to
     */
    @Override
    void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
        // Any version change drops the table and all cached campaigns.
        database.execSQL(DATABASE_DROP);
        onCreate(database);
    }
    
    /** Inserts campaign object to campaigns table.
      * @param database to insert campaign in
      * @param experienceId id of an experience that this campaign needs to be connected to
      * @param campaign to be inserted into database
      * @return last inserted id
	  */
    public static long addEmptyCampaignToExperience(final SQLiteDatabase database, final long experienceId,
            final CampaignModel campaign) {
    	ContentValues values = new ContentValues();
    	values.put(CAMPAIGN_NAME_COLUMN, campaign.getName());
    	values.put(CAMPAIGN_CS_NAME_COLUMN, campaign.getContentSeenActionName());
    	values.put(EXPERIENCE_FOREIGN_KEY, experienceId);
    	 
    	// Returns the new row id, or -1 if the insert fails (for example a null name violating NOT
    	// NULL).
    	return database.insert(NAME, null, values);
    }

    /** Return campaigns related to experienceId.
      * @param experienceId - id of experience related to campaigns
      * @return list of campaigns
      */
    public static List<CampaignModel> getCampaignsForExperience(final SQLiteDatabase database,
            final long experienceId) {
    	String selection = EXPERIENCE_FOREIGN_KEY + " = ?";
    	String[] selectionArgs = new String[] { String.valueOf(experienceId) };
    	
        List<CampaignModel> campaigns = new ArrayList<CampaignModel>();
        Cursor cursor = database.query(NAME, getAllColumns(), 
        		selection, selectionArgs, null, null, null);
        if (cursor != null) {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // does not run and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                campaigns.add(cursorToCampaign(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return campaigns;
    }
}
