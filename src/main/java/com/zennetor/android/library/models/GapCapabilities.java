/*
 * Produces a JSON string of a fixed feature map: getGapList builds a new instance through the
 * private constructor on each call and serializes it with Gson.
 */
package com.zennetor.android.library.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class GapCapabilities {
    /**
     * Written under the key featurelist, with each feature mapped to the string "1".
     */
    @SerializedName("featurelist")
    private Map<String, String> gapList;

    private GapCapabilities() {
        gapList = new HashMap<>();

        gapList.put("localytics", "1");
        gapList.put("branch", "1");
        gapList.put("social", "1");
    }

    public static String getGapList() {
        return new Gson().toJson(new GapCapabilities(), GapCapabilities.class);
    }
}
