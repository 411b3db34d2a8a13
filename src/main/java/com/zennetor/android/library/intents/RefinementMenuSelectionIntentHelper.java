/*
 * Carries one refinement menu pick in an Intent: the refinement type, whether it came from the
 * main menu or a submenu, the chosen item and its index. The five-argument constructor turns its
 * boolean into MENU_TYPE_MAIN or MENU_TYPE_SUB_MENU and writes all four extras through
 * setIntentValues; the one-argument constructor only wraps an intent for reading.
 */
package com.zennetor.android.library.intents;

import android.content.Intent;

public class RefinementMenuSelectionIntentHelper extends BaseIntentHelper {
    // PRODVIEW::IC::
    private final String REFINEMENT_MENU_SELECTION_INTENT_CONSTANT_TYPE = "PRODVIEW::IC::REFINETYPE";
    private final String REFINEMENT_MENU_SELECTION_INTENT_CONSTANT_MENU_TYPE = "PRODVIEW::IC::REFINEMENUTYPE";
    private final String REFINEMENT_MENU_SELECTION_INTENT_CONSTANT_MENU_ITEM = "PRODVIEW::IC::REFINEMENUITEM";
    private final String REFINEMENT_MENU_SELECTION_INTENT_CONSTANT_MENU_INDEX = "PRODVIEW::IC::REFINEMENUINDEX";

    /**
     * The only two values the constructor stores as menu type; setRefinementMenuType itself
     * accepts any string.
     */
    public final static String MENU_TYPE_MAIN = "MainMenu";
    public final static String MENU_TYPE_SUB_MENU = "SubMenu";

    public RefinementMenuSelectionIntentHelper(Intent intent) {
        super(intent);
    }

    public RefinementMenuSelectionIntentHelper(Intent intent, String refinementType, boolean mainMenuSelection, String refinementMenuItem, int refinementIndex) {
        super(intent);

        if (mainMenuSelection) {
            setIntentValues(MENU_TYPE_MAIN, refinementType, refinementMenuItem, refinementIndex);
        } else {
            setIntentValues(MENU_TYPE_SUB_MENU, refinementType, refinementMenuItem, refinementIndex);
        }
    }

    public String getRefinementType() {
        return getNonNullStringExtra(REFINEMENT_MENU_SELECTION_INTENT_CONSTANT_TYPE);
    }
    public void setRefinementType(String refinementType) {
        getIntent().putExtra(REFINEMENT_MENU_SELECTION_INTENT_CONSTANT_TYPE, refinementType);
    }

    public String getRefinementMenuType() {
        return getNonNullStringExtra(REFINEMENT_MENU_SELECTION_INTENT_CONSTANT_MENU_TYPE);
    }
    public void setRefinementMenuType(String refinementMenuType) {
        getIntent().putExtra(REFINEMENT_MENU_SELECTION_INTENT_CONSTANT_MENU_TYPE, refinementMenuType);
    }

    public String getRefinementMenuItem() {
        return getNonNullStringExtra(REFINEMENT_MENU_SELECTION_INTENT_CONSTANT_MENU_ITEM);
    }
    public void setRefinementMenuItem(String refinementMenuItem) {
        getIntent().putExtra(REFINEMENT_MENU_SELECTION_INTENT_CONSTANT_MENU_ITEM, refinementMenuItem);
    }

    public int getRefinementMenuIndex() {
        // -1 is returned when no index was stored, so an absent pick cannot be confused with
        // position 0.
        return getIntent().getIntExtra(REFINEMENT_MENU_SELECTION_INTENT_CONSTANT_MENU_INDEX, -1);
    }
    public void setRefinementMenuIndex(int refinementMenuIndex) {
        getIntent().putExtra(REFINEMENT_MENU_SELECTION_INTENT_CONSTANT_MENU_INDEX, refinementMenuIndex);
    }

    /**
     * The first argument is stored as the menu type, not as a flag, so pass MENU_TYPE_MAIN or
     * MENU_TYPE_SUB_MENU. Each call overwrites all four extras.
     */
    public void setIntentValues(String mainMenuSelection, String refinementType, String refinementMenuItem, int refinementIndex) {
        setRefinementType(refinementType);
        setRefinementMenuType(mainMenuSelection);
        setRefinementMenuItem(refinementMenuItem);
        setRefinementMenuIndex(refinementIndex);
    }
}
