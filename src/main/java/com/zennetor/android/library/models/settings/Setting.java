/*
 * Binds one XML element's optional key attribute and its text to a key and a value, and offers a
 * linear lookup over a list of them.
 */
package com.zennetor.android.library.models.settings;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Settings model
 * 
 *
 */
@Root
public class Setting {

    @Attribute(name="key", required=false)
    private String _key;

    @Text(required=false)
    private String _value;

    public String getKey() {
        return _key;
    }

    public void setkey(String key) {
        this._key = key;
    }
    
    public String getValue() {
        return _value;
    }

    public void setValue(String value) {
        this._value = value;
    }

    /**
     * Scans in order and returns the first match's value; no match, or an empty list, gives an
     * empty string.
     */
    public static String getSettingValue(String key, ArrayList<Setting> settings){
		String value= "";
		for(Setting s : settings){
			if(s.getKey().equals(key))
				return s.getValue();
		}
		
		return value;
	}

}
