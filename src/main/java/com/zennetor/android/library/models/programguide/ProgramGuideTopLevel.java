/*
 * Gson root of the guide response: the status code and the Result object that holds the shows.
 */
package com.zennetor.android.library.models.programguide;

import com.google.gson.annotations.SerializedName;

public class ProgramGuideTopLevel
{
	
	@SerializedName("HttpStatusCode")
    private Integer			httpStatusCode;
    @SerializedName("Result")
    public TVPrograms    	tvPrograms;
	
}
