/*
 * Gson holder for the guide's Shows array.
 */
package com.zennetor.android.library.models.programguide;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TVPrograms
{

    /**
     * Starts empty, so a response lacking Shows still returns a non-null list from getShows.
     */
    @SerializedName("Shows")
    private ArrayList<TVProgram>	Shows	= new ArrayList<TVProgram>();

    public ArrayList<TVProgram> getShows()
    {
    	return this.Shows;
    }

    public void setShows(ArrayList<TVProgram> value)
    {
    	this.Shows = value;
    }

}
