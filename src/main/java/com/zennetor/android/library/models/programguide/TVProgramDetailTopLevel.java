/*
 * Gson root whose Result object holds the program detail data.
 */
package com.zennetor.android.library.models.programguide;

import com.google.gson.annotations.SerializedName;

public class TVProgramDetailTopLevel
{
	@SerializedName("Result")
    public TVProgramDetail    	tvProgamDetail;
}
