/*
 * Holds a small inventory record (a display code, an integer value and a seconds-to-midnight
 * count) built from a JSON object by parseJSON. It is not Parcelable and has only plain getters
 * and setters besides the parser.
 */
package com.zennetor.android.library.models.products;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents the TSInventory object of the product.
 */
public class TSInventroy {
	public static final String LOG_TAG = "TSInventroy";
	
    private String       _displayCode;
    private int          _value;
    private int          _secondsToMidnight;
    
    public static final String TSINVENTORY_DISPLAYCODE      = "DisplayCode";
    public static final String TSINVENTORY_VALUE            = "Value";
    public static final String TSINVENTORY_SECONDSTOMIDNIGHT= "SecondsToMidnight";
    
	public String getDisplayCode() {
		return _displayCode;
	}
	public void setDisplayCode(String displayCode) {
		this._displayCode = displayCode;
	}
	public int getValue() {
		return _value;
	}
	public void setValue(int value) {
		this._value = value;
	}
	public int getSecondsToMidnight() {
		return _secondsToMidnight;
	}
	public void setSecondsToMidnight(int secondsToMidnight) {
		this._secondsToMidnight = secondsToMidnight;
	}
	
	/**
	 * Creates a new TSInventroy object from JSONObject.
	 * @param tsInventroyJSONObject The JSONObject to create the new TSInventroy object from
	 * @return TSInventroy object
	 */
	public static TSInventroy parseJSON(JSONObject tsInventroyJSONObject) {
		// Keys are read in the order DisplayCode, Value, SecondsToMidnight. If Value is not
		// numeric, getInt throws and the exception is logged, and SecondsToMidnight stays 0 even
		// when present.
		TSInventroy tsInventroy = new TSInventroy();
	
		try {
			// DisplayCode	string
			if (!tsInventroyJSONObject.isNull(TSINVENTORY_DISPLAYCODE)) {
				tsInventroy.setDisplayCode(tsInventroyJSONObject.getString(TSINVENTORY_DISPLAYCODE));
			}

			// Value	int
			if (!tsInventroyJSONObject.isNull(TSINVENTORY_VALUE)) {
				tsInventroy.setValue(tsInventroyJSONObject.getInt(TSINVENTORY_VALUE));
			}
			
			// SecondsToMidnight	int
			if (!tsInventroyJSONObject.isNull(TSINVENTORY_SECONDSTOMIDNIGHT)) {
				// The count is stored as given; nothing here checks its range or updates it as
				// time passes.
				tsInventroy.setSecondsToMidnight(tsInventroyJSONObject.getInt(TSINVENTORY_SECONDSTOMIDNIGHT));
			}

		} catch (JSONException ex) {
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
		
		return tsInventroy;
	}
}
