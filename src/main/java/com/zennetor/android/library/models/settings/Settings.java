/*
 * Root XML model whose RuntimeSetting elements sit directly under the root and become Setting
 * entries; with none present the list stays null.
 */
package com.zennetor.android.library.models.settings;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Settings model
 * 
 *
 */
@Root
public class Settings {

    @ElementList(entry="RuntimeSetting", inline=true, required=false) 
    private ArrayList<Setting> _settings;

    public ArrayList<Setting> getSettings() {
        return _settings;
    }

    public void setSettings(ArrayList<Setting> settings) {
        this._settings = settings;
    }

}
