/*
 * Maps a parsed Deeplink to the action object that carries it out, choosing the class by
 * DeeplinkType and handing the Deeplink to its constructor. DeepLinker calls makeHandler and runs
 * the returned action's execute; a null result means nothing is done.
 */
package com.zennetor.android.library.helpers.deeplink;

import com.zennetor.android.library.helpers.deeplink.actions.AccountAction;
import com.zennetor.android.library.helpers.deeplink.actions.CheckoutAction;
import com.zennetor.android.library.helpers.deeplink.actions.ContentPageAction;
import com.zennetor.android.library.helpers.deeplink.actions.InboxAction;
import com.zennetor.android.library.helpers.deeplink.actions.PopToRootAction;
import com.zennetor.android.library.helpers.deeplink.actions.ProductAction;
import com.zennetor.android.library.helpers.deeplink.actions.PushSettingsAction;
import com.zennetor.android.library.helpers.deeplink.actions.ShopNavigationAction;
import com.zennetor.android.library.helpers.deeplink.actions.TodaysSpecialAction;
import com.zennetor.android.library.helpers.deeplink.actions.WatchAction;
import com.zennetor.android.library.helpers.deeplink.actions.WebPageAction;
import com.zennetor.android.library.helpers.deeplink.interfaces.GapCommandActionable;
import com.zennetor.android.library.helpers.log.HSNLog;

public class GapCommandFactory {
  GapCommandActionable makeHandler(Deeplink gapCommand ) {
    try {
      // A null Deeplink, which UniversalDeeplinkParser returns when no sub-parser accepts the
      // link, throws here. The catch logs it and the method returns null.
      switch (gapCommand.getDeeplinkType()) {
        case Shop:
          return new ShopNavigationAction(gapCommand);
        case Product:
          return new ProductAction(gapCommand);
        case Checkout:
          return new CheckoutAction(gapCommand);
        case WebPage:
          return new WebPageAction(gapCommand);
        case Account:
          return new AccountAction(gapCommand);
        // Login shares WebPageAction with WebPage, so both open through the same action.
        case Login:
          return new WebPageAction(gapCommand);
        case Content:
          return new ContentPageAction(gapCommand);
        case TodaysSpecial:
          return new TodaysSpecialAction(gapCommand);
        case Watch:
          return new WatchAction(gapCommand);
        case Inbox:
          return new InboxAction(gapCommand);
        case PushSettings:
          return new PushSettingsAction(gapCommand);
        // PopToRoot and any type without its own case return to the home screen.
        default:
          return new PopToRootAction(gapCommand);
      }
    } catch (Exception ex) {
      HSNLog.logErrorMessage2("GapCommandFactory", ex);
    }
    return null;
  }
}
