package com.welvara.mmtapp;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

/** ActionDBWrapper class.
  * Provides interface to manipulate with database actions.
  */
final class ActionDBWrapper extends DBWrapper {
    /** Actions table name. */
    private static final String NAME = "actions";

    // Actions table columns
    private static final String ID = "_id";
    private static final String ACTION_NAME_COLUMN = "actionName";
    private static final String ACTION_ATTRIBUTE_COLUMN = "actionAttribute";
    private static final String ACTION_VALUE_COLUMN = "actionValue";
    private static final String ACTION_PAGE_COLUMN = "actionPage";
    private static final String ACTION_TIMESTAMP_COLUMN = "actionTimestamp";
    private static final String ACTION_PERSONALIZATION_CRITERIA = "personalizationCriteria";
    private static final String CONFIGURATION_ID_KEY = "configurationId";
    private static final String EXPERIENCE_FOREIGN_KEY = "experiences";

    /**
     * Rows cascade away when their experience row is deleted, but only if the connection enables
     * foreign key enforcement. The configuration id column has no foreign key and defaults to 0.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE " + NAME + "(" +
            ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            ACTION_NAME_COLUMN + " TEXT NOT NULL, " +
            ACTION_ATTRIBUTE_COLUMN + " TEXT, " +
            ACTION_VALUE_COLUMN + " INTEGER DEFAULT 0, " +
            ACTION_PAGE_COLUMN + " TEXT, " +
            ACTION_TIMESTAMP_COLUMN + " INTEGER DEFAULT 0, " +
            ACTION_PERSONALIZATION_CRITERIA + " TEXT NOT NULL, " +
            CONFIGURATION_ID_KEY + " INTEGER DEFAULT 0, " +
            EXPERIENCE_FOREIGN_KEY + " INTEGER NOT NULL, " +                            
            "FOREIGN KEY(" + EXPERIENCE_FOREIGN_KEY + ") REFERENCES experiences(_id) ON DELETE CASCADE" + 
            ");";

    private static final String DATABASE_DROP =
            "DROP TABLE IF EXISTS " + NAME;

    /** Return all Action columns. */
    private static String[] getAllColumns() {
        return new String[] {ID, ACTION_NAME_COLUMN, ACTION_ATTRIBUTE_COLUMN,
                ACTION_VALUE_COLUMN, ACTION_PAGE_COLUMN, ACTION_TIMESTAMP_COLUMN, ACTION_PERSONALIZATION_CRITERIA, CONFIGURATION_ID_KEY, EXPERIENCE_FOREIGN_KEY};
    }

    /** Convert cursor to action model.
      * @param cursor - cursor for action table
      * @return - action model
      */
    private static ActionModel cursorToAction(final Cursor cursor) {
        // Column indexes follow the order of getAllColumns; reordering that array or the query
        // projection breaks this mapping. Index 8 (experiences) is read by nobody, and the
        // configuration model itself is left null here.
        ActionModel action = new ActionModel(cursor.getString(1), cursor.getString(2),
                cursor.getInt(3), cursor.getString(4), new Date(cursor.getLong(5)),
                cursor.getString(6));
        action.setId(cursor.getLong(0));
        action.setConfigurationModelId(cursor.getLong(7));
        return action;
    }

    /** Creates actions table.
      * @param database - handler of actions table
      */
    @Override
    void onCreate(final SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    /** Performs actions table upgrade from old to new version.
      * @param database - handler of actions table
      * @param oldVersion - version from
      * @param newVersion - version to
      */
    @Override
    void onUpgrade(final SQLiteDatabase database, final int oldVersion,
            final int newVersion) {
        // Any version change drops the table, so pending undispatched actions are lost on upgrade.
        database.execSQL(DATABASE_DROP);
        onCreate(database);
    }

    /** Adds action to actions table.
      * @param database - handler of actions table
      * @param configurationModelId - id of experiences configuration
      * @param experienceId - id of experience that is connected to action
      * @param action - action to be added
	  */
	public static void addAction(final SQLiteDatabase database,
	        final long configurationModelId, final long experienceId, final ActionModel action) {
	    ContentValues values = new ContentValues();
	    values.put(ACTION_NAME_COLUMN, action.getName());
	    values.put(ACTION_ATTRIBUTE_COLUMN, action.getAttribute());
	    values.put(ACTION_VALUE_COLUMN, action.getValue());
	    values.put(ACTION_PAGE_COLUMN, action.getPage());
	    // Stored as epoch milliseconds; cursorToAction rebuilds the Date from the same long. A
	    // null timestamp throws here before any insert.
	    values.put(ACTION_TIMESTAMP_COLUMN, action.getTimestamp().getTime());
	    values.put(ACTION_PERSONALIZATION_CRITERIA, action.getPersonalizationCriterions());
	    values.put(CONFIGURATION_ID_KEY, configurationModelId);
	    values.put(EXPERIENCE_FOREIGN_KEY, experienceId);
	    
	    // insert returns -1 on failure (for example a null name or criteria violating NOT NULL)
	    // and that result is ignored, so a failed add is silent.
	    database.insert(NAME, null, values);
    }

    /** Gets an action to be dispatched.
      * @param database - handler of actions table
      * @return - the oldest action to be dispatched (null if nothing to be dispatched)
      */
	public static ActionModel getActionToDispatch(final SQLiteDatabase database) {
	    // Oldest first by timestamp; rows with equal timestamps come back in no guaranteed order.
	    String sortOrder = ACTION_TIMESTAMP_COLUMN + " ASC";
	    // Loads every row only to read the first; the cursor is always closed before returning.
	    Cursor cursor = database.query(NAME, getAllColumns(), null, null, null, null, sortOrder);

	    ActionModel action = null;
	    if (cursor != null) {
	        if (cursor.getCount() > 0) {
	            cursor.moveToFirst();
	            action = cursorToAction(cursor);
	        }
	        cursor.close();
	    }
	    return action;
	}
	/** Gets count of actions in action table.
	  * @param database - handler of actions table
	  * @return - actions count
	  */
    public static int getActionsCount(final SQLiteDatabase database) {
        return getNumberOfRecordsInTable(database, NAME);
    }

    /** Delete an action from actions table.
      * @param database - handler of actions table
      * @param action - action to be deleted
      */
	public static void deleteAction(final SQLiteDatabase database, final ActionModel action) {
	    String whereClause = ID + " = ?";
        // Relies on the id set by cursorToAction; an action never read back has id 0 and deletes
        // nothing.
        String[] whereArgs = new String[] { String.valueOf(action.getId()) };

	    database.delete(NAME, whereClause, whereArgs);
	}
}
