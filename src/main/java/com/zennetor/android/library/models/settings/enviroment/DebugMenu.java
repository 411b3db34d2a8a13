/*
 * Root XML model that collects Server elements placed directly under the root; the list stays null
 * when none appear, and it can only be read.
 */
package com.zennetor.android.library.models.settings.enviroment;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * DebuggingMenu model
 * 
 *
 */
@Root
public class DebugMenu {

    @ElementList(entry="Server", inline=true, required=false) 
    private ArrayList<Server> _servers;

    public ArrayList<Server> getServers() {
        return _servers;
    }
	
	

}
