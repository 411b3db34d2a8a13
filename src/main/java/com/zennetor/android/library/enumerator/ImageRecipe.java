/*
 * Maps a requested size to a named image recipe. Each constant carries a width, a height and a
 * recipe string returned by toString. Both lookups scan the constants in declaration order and
 * return the first one large enough. They hand back pd400 instead of rocs1200, and also return
 * pd400 when nothing fits.
 */
package com.zennetor.android.library.enumerator;

import com.zennetor.android.library.models.Dimen;

public enum ImageRecipe {

    icn45("icn45", 45, 45),
    icn80("icn80",80,80),
    icn110("icn110",110,110),
    icn126("icn126",126,126),
    icn165("icn165",165,165),
    pd180("pd180",180,180),
    icn225("icn225",225,225),
    /**
     * The constant name and its recipe string differ: toString returns "productgrid", not "pd218".
     */
    pd218("productgrid",218,218),
    pd300("pd300",300,300),
    pd400("pd400",400,400),
    pd600("pd600",600,600),
    rocs1200("rocs1200", 1200, 1200);

    private final int _width;
	private final int _height;
    private final String string;


    ImageRecipe(String string, int width, int height) {
        _width = width;
        _height = height;
        this.string = string;
	}

    public int width(){
        return _width;
    }

    public int height() {
        return _height;
    }

    @Override
    public final String toString(){
        return string;
    }

	/**
	 * Declaration order is not strictly ascending by width, because icn225 comes before pd218. So
	 * width 200 returns icn225, and width 500 returns pd600.
	 */
	public static ImageRecipe lookupByWidth(int width) {

		for(ImageRecipe type : ImageRecipe.values()) {
			if(type.width() >= width) {
                // The largest recipe is never handed out; fall back to pd400
                if (ImageRecipe.rocs1200 == type) {
                    return ImageRecipe.pd400;
                }

				return type;
			}
		}

		return ImageRecipe.pd400;
	}

	/**
	 * A recipe must cover both the width and the height of the Dimen. For example, a width of 100
	 * with a height of 300 returns pd300.
	 */
	public static ImageRecipe lookup(Dimen dimen) {

		for(ImageRecipe type : ImageRecipe.values()) {
            if ((type.width() >= dimen.getWidthInt()) && (type.height()) >= dimen.getHeightInt()) {
                if (ImageRecipe.rocs1200 == type) {
                    return ImageRecipe.pd400;
                }

                return type;
            }
        }

        return ImageRecipe.pd400;
    }
}
