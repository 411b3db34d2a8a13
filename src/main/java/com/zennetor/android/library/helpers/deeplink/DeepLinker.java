package com.zennetor.android.library.helpers.deeplink;

import android.content.Context;

import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.helpers.deeplink.interfaces.GapCommandActionable;

public class DeepLinker {
  /**
   * Parses the link and then runs whatever handler matches it. If no parser recognises the link,
   * the factory gets null, returns no handler, and nothing happens.
   */
  public void execute(Context context, String deeplinkUrl, String title, Boolean isOffHome, DeeplinkLocation dlLocation) {
    Deeplink dlParsed = new UniversalDeeplinkParser().execute(context, deeplinkUrl);
    decideAction(dlParsed, context, title, isOffHome, dlLocation);
  }

  private void decideAction(Deeplink dlParsed, Context context, String title, Boolean isOffHome, DeeplinkLocation dlLocation) {
    //For each deeplink action, make a new handler class in actions package and add a case statement for it
    GapCommandActionable handler = new GapCommandFactory().makeHandler(dlParsed);
    // The factory returns null when no handler could be made
    if (handler == null) {
      return;
    }
    // Handlers receive the caller's context, so the target screen is launched from it.
    handler.execute(context, title, isOffHome, dlLocation);
  }
}
