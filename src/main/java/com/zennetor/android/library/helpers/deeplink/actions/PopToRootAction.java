/*
 * Returns the user to the home screen by starting the app's home activity with refinement home and
 * any non-empty deeplink parameters.
 */
package com.zennetor.android.library.helpers.deeplink.actions;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.HSNShopApp2;
import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.helpers.deeplink.Deeplink;
import com.zennetor.android.library.intents.RefinementIntentHelper;

public class PopToRootAction extends BaseAction {

  public PopToRootAction(Deeplink dl) {
    super(dl);
  }

  @Override
  public void execute(Context context, String title, Boolean isOffHome, DeeplinkLocation dlLocation) {
    // The home activity class comes from the app's listener. The application context must be an
    // HSNShopApp2, or the cast throws ClassCastException.
    Intent refinementIntent = new Intent(context, ((HSNShopApp2) HSNShop.getApp().getApplicationContext()).getAppNewActivityListener2().getHomeAct());
    RefinementIntentHelper refineIntentHelper = new RefinementIntentHelper(refinementIntent);
    refineIntentHelper.setRefinement("home");

    // Empty parameter strings are skipped as well as null ones.
    if (deeplink.getQueryStringParameters() != null && !TextUtils.isEmpty(deeplink.getQueryStringParameters().getDeeplinkParameters())) {
      refineIntentHelper.setDeepLinkParms(deeplink.getQueryStringParameters().getDeeplinkParameters());
    }

    context.startActivity(refinementIntent);
  }
}
