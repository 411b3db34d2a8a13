/*
 * Base for deeplink actions: keeps the parsed Deeplink in a protected field that subclasses read
 * in execute.
 */
package com.zennetor.android.library.helpers.deeplink.actions;

import com.zennetor.android.library.helpers.deeplink.Deeplink;
import com.zennetor.android.library.helpers.deeplink.interfaces.GapCommandActionable;

public abstract class BaseAction implements GapCommandActionable {
  protected Deeplink deeplink;

  public BaseAction(Deeplink gapCommand) {
    this.deeplink = gapCommand;
  }
}
