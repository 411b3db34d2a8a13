/*
 * Holds a flag's name and class name plus two yes-or-no states, today's special and sold out, all
 * read by Gson from the matching JSON keys.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "SameReturnValue", "CanBeFinal"})
public class Flag {

    @SerializedName("Name")
    private String _name;

    public String getName() { return this._name; }

    public void setName(String name) { this._name = name; }

    @SerializedName("ClassName")
    private String _className;

    public String getClassName() { return this._className; }

    public void setClassName(String className) { this._className = className; }

    // Boxed Booleans, so either state is null when its key is missing; callers must check before
    // unboxing.
    @SerializedName("IsTodaysSpecial")
    private Boolean _isTodaysSpecial;

    public Boolean getIsTodaysSpecial() { return this._isTodaysSpecial; }

    public void setIsTodaysSpecial(Boolean isTodaysSpecial) { this._isTodaysSpecial = isTodaysSpecial; }

    @SerializedName("IsSoldOut")
    private Boolean _isSoldOut;

    public Boolean getIsSoldOut() { return this._isSoldOut; }

    public void setIsSoldOut(Boolean isSoldOut) { this._isSoldOut = isSoldOut; }

}
