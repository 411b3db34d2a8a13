/*
 * Holds one titled block of rows with a background and a foreground color, and builds it from a
 * JSON object. parseJSON reads the optional title, the two color strings and the rows array. It
 * turns each color through parseColor and each array entry through Row.parseJSON, then fills a
 * fresh Section through its setters. A key that is absent or JSON null leaves its field at the
 * default, which is a null title or a zero color.
 */
package com.zennetor.android.library.models.settings;

import android.graphics.Color;

import com.zennetor.android.library.helpers.log.HSNLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Section {

	public static final String LOG_TAG = "Section";
	
	// JSON labels
	private static final String JSON_TITLE = "title";
	private static final String JSON_BG_COLOR = "bgcolor";
	private static final String JSON_FG_COLOR = "fgcolor";
	private static final String JSON_ROWS = "rows";
	
	// Fields
    String _title;     
    ArrayList<Row> _rows;
    int _bgColor;
    int _fgColor;
    
    public String getTitle() {
		// Upper-cases on every call; getUncovertedTitle returns the stored text unchanged.
		return _title.toUpperCase();
	}
	public String getUncovertedTitle() {
		return _title;
	}
	public void setTitle(String title) {
		_title = title;
	}	
	
	public ArrayList<Row> getRows() {
		return _rows;
	}
	public void setRows(ArrayList<Row> rows) {
		_rows = rows;
	}		
		
	public int getBgColor() {
		return _bgColor;
	}
	public void setBgColor(int bgColor) {
		_bgColor = bgColor;
	}
	
	public int getFgColor() {
		return _fgColor;
	}
	public void setFgColor(int fgColor) {
		_fgColor = fgColor;
	}
    
    /**
     * Prepends '#', so the input must be bare hex digits: "FF0000" becomes "#FF0000" and yields
     * 0xFFFF0000. Any string Color.parseColor rejects leaves the result at 0.
     */
    static int parseColor(String color) {
    	int result = 0;
    	color = "#" +color.trim();    	    	
    	try {    		
    		result = Color.parseColor(color);
    	}
    	catch(IllegalArgumentException e) {
    		
    	}
    	return result;
	}    
    
    
    
    /**
     * Parse JSONObject into Section object
     * @param jsonObject
     * @return Section object
     */
    public static Section parseJSON(JSONObject jsonObject) {
    	Section result = new Section();
  	
    	JSONArray arrayData;
	    
	    try {	    
		    if (!jsonObject.isNull(JSON_TITLE)) result.setTitle(jsonObject.getString(JSON_TITLE)); 	
		    if (!jsonObject.isNull(JSON_BG_COLOR)) result.setBgColor(parseColor(jsonObject.getString(JSON_BG_COLOR)));	
            if (!jsonObject.isNull(JSON_FG_COLOR)) result.setFgColor(parseColor(jsonObject.getString(JSON_FG_COLOR))); 	
		    // parse rows
		    ArrayList<Row> rows = new ArrayList<Row>();
		    
		    // A missing or null rows key still yields an empty list, not null.
		    if (!jsonObject.isNull(JSON_ROWS)) {	
			    arrayData = jsonObject.getJSONArray(JSON_ROWS);
			    for (int i = 0; i < arrayData.length(); i++) {				    	
				    rows.add(Row.parseJSON(arrayData.getJSONObject(i)));				    				    
			    }	
		    }
		    
		    result.setRows(rows);
		    
	        
	    } catch (JSONException ex) {
	        // A malformed value stops parsing at that key, and the partly filled Section is still
	        // returned. Its rows stay unset if the failure came before setRows.
	        HSNLog.logErrorMessage2(LOG_TAG, ex);
	    }	    
		return(result);
	    
	}
    
    
    
 

    

}
