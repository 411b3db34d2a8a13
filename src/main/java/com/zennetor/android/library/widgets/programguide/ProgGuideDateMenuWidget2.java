/*
 * Shows a popup menu whose entries are exactly the date strings given at construction. It reports
 * no saved or non-default selection. Picking an entry puts that date and the current time zone
 * into a fresh intent, then passes it to link processing as a program-guide date change.
 */
package com.zennetor.android.library.widgets.programguide;

import android.content.Context;
import android.content.Intent;

import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.TimeHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.intents.ProgramGuideIntentHelper;
import com.zennetor.android.library.widgets.navigation.HSNMenuItem;
import com.zennetor.android.library.widgets.popups.HSNMenuPopupWidget2;

import java.util.ArrayList;

/**
 * Spawns the date menu for the channel guide
 */

public class ProgGuideDateMenuWidget2 extends HSNMenuPopupWidget2
{
   private final ArrayList<String> _availableDates;
   
   public ProgGuideDateMenuWidget2(Context ctx, HSNMenuItem dateMenuItem, ArrayList<String> availableDates) {
      super(ctx, dateMenuItem, null, false, true);
      _availableDates = availableDates;
   }
   
   @Override
   protected String getNonDefaultItemSelected() {
      // An empty string means no non-default item is marked as selected.
      return "";
   }

   @Override
   protected int getLastSavedSelectedIndex() {
      // -1 is not a valid list index, so no entry starts out as the remembered selection.
      return -1;
   }

   // Asks the program guide to switch to the selected date.
   @Override
   public boolean processMenuItem(String itemName, int selectedIndex)
   {  
      Intent updateGuideIntent = new Intent();
      // The helper is constructed only to fill the intent. The chosen date string fills both date
      // arguments.
      new ProgramGuideIntentHelper(updateGuideIntent, null, null, itemName, itemName, TimeHlpr.getTimeZone(), null, null);
      // Link processing, not this menu, applies the date change, and it receives the intent tagged
      // as PGDateChange.
      LinkHlpr.processLink(getContext(), LinkType.PGDateChange, false, updateGuideIntent);
      
      return false;
   }

   // The dates given at construction.
   @Override
   protected ArrayList<String> getMenuItems() {
      return _availableDates;
   }
}
