/*
 * Gson model of a layout cell. Type and widget can be replaced after parsing, while height and
 * width keep their parsed values.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

/**
 * One cell of a page layout: its widget and its size in grid units.
 */
@SuppressWarnings("unused")
public class Cell {

    @SerializedName("Type")
    private String _type;

    public String getType() { return this._type; }

    public void setType(String type) { this._type = type; }

    /**
     * These are primitive ints, so a cell without Height or Width reads as 0.
     */
    @SerializedName("Height")
    private int _height;

    public int getHeight() { return this._height; }

    @SerializedName("Width")
    private int _width;

    public int getWidth() { return this._width; }

    @SerializedName("Widget")
    private Widget _widget;

    public Widget getWidget() { return this._widget; }

    public void setWidget(Widget widget) { this._widget = widget; }
}
