/*
 * Mutable holder that pairs a built view with the height and width, in grid units, that it
 * occupies; it is filled through setters, not parsed from JSON.
 */
package com.zennetor.android.library.models.pagelayout;

import android.view.View;

/**
 * A cell's view together with its size in grid units, as placed in a quilt view.
 */
public class PageLayoutPatch {

    private int _height;

    private int _width;

    private View _view;

    public int getHeight() { return this._height; }

    public void setHeight(int height) { this._height = height; }

    public int getWidth() { return this._width; }

    public void setWidth(int width) { this._width = width; }

    public View getView() { return this._view; }

    public void setView(View view) { this._view = view; }
}
