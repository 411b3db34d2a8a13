/*
 * Wraps an Intent and gives typed get/set access to a fixed set of widget-service extras, with
 * each getter and setter pair sharing one string key. Setters write into the Intent returned by
 * getIntent(). Getters supply defaults when an extra is missing: 1 for sort start and screen
 * state, 0 for the other ints, false for clear cache, and OnReceive for the on-handle enum.
 * setIntentValues fills all fourteen extras in one call by chaining the individual setters.
 */
package com.zennetor.android.library.intents;

import android.content.Intent;

import com.zennetor.android.library.enumerator.WidgetOnHandle;

public class WidgetServiceIntentHelper extends BaseIntentHelper {

  /**
   * These private keys are reachable from other classes only through the accessors below, and each
   * string matches its field name.
   */
  private final String SORT_START = "SORT_START";
  private final String SCREEN_STATE = "SCREEN_STATE";
  private final String RECOVER = "RECOVER";
  private final String PAGE_ACTION = "PAGE_ACTION";
  private final String ERROR = "ERROR";
  private final String CLEAR_CACHE = "CLEAR_CACHE";
  /**
   * These keys are public so other code can put or read these extras on an Intent directly,
   * without a helper.
   */
  public static final String ERROR_ACTION = "ERROR_ACTION";
  public static final String REFRESH_ACTION = "REFRESH_ACTION";
  public static final String ALARM_ACTION = "ALARM_ACTION";
  public static final String REFRESH_IDENTIFIER = "REFRESH_IDENTIFIER";
  public static final String TAG = "TAG";
  public static final String REFRESH_CLASS_NAME = "REFRESH_CLASS_NAME";
  public static final String PROVIDER_CLASS_NAME = "PROVIDER_CLASS_NAME";
  public static final String ON_HANDLE = "ON_HANDLE";

  public WidgetServiceIntentHelper(Intent intent) {
    super(intent);
  }

  public int getSortStart() {
    // An absent extra yields 1 rather than 0, the same default as screen state.
    return getIntent().getIntExtra(SORT_START, 1);
  }

  public void setSortStart(int value) {
    getIntent().putExtra(SORT_START, value);
  }

  public int getScreenState() {
    return getIntent().getIntExtra(SCREEN_STATE, 1);
  }

  public void setScreenState(int value) {
    getIntent().putExtra(SCREEN_STATE, value);
  }

  public int getRecover() {
    // Recover, page action and error all default to 0 when the extra is missing.
    return getIntent().getIntExtra(RECOVER, 0);
  }

  public void setRecover(int value) {
    getIntent().putExtra(RECOVER, value);
  }

  public int getPageAction() {
    return getIntent().getIntExtra(PAGE_ACTION, 0);
  }

  public void setPageAction(int value) {
    getIntent().putExtra(PAGE_ACTION, value);
  }

  public int getError() {
    return getIntent().getIntExtra(ERROR, 0);
  }

  public void setError(int value) {
    getIntent().putExtra(ERROR, value);
  }

  public WidgetOnHandle getOnHandle() {
    // getSerializableExtra returns null when the key is absent or was stored as null, for example
    // by setOnHandle(null), and both cases fall back to OnReceive below.
    WidgetOnHandle result = (WidgetOnHandle) getIntent().getSerializableExtra(ON_HANDLE);

    if(result == null) {
      result = WidgetOnHandle.OnReceive;
    }

    return result;
  }

  public void setOnHandle(WidgetOnHandle value) {
    getIntent().putExtra(ON_HANDLE, value);
  }

  public boolean getClearCache() {
    // Defaults to false when never set.
    return getIntent().getBooleanExtra(CLEAR_CACHE, false);
  }

  public void setClearCache(boolean value) {
    getIntent().putExtra(CLEAR_CACHE, value);
  }

  public String getErrorAction() {
    // Every string read goes through the base class's getNonNullStringExtra rather than calling
    // getStringExtra directly.
    return getNonNullStringExtra(ERROR_ACTION);
  }

  public void setErrorAction(String value) {
    getIntent().putExtra(ERROR_ACTION, value);
  }

  public String getRefreshAction() {
    return getNonNullStringExtra(REFRESH_ACTION);
  }

  public void setRefreshAction(String value) {
    getIntent().putExtra(REFRESH_ACTION, value);
  }

  public String getAlarmAction() {
    return getNonNullStringExtra(ALARM_ACTION);
  }

  public void setAlarmAction(String value) {
    getIntent().putExtra(ALARM_ACTION, value);
  }

  public String getRefreshIdentifier() {
    return getNonNullStringExtra(REFRESH_IDENTIFIER);
  }

  public void setRefreshIdentifier(String value) {
    getIntent().putExtra(REFRESH_IDENTIFIER, value);
  }

  public String getTag() {
    return getNonNullStringExtra(TAG);
  }

  public void setTag(String value) {
    getIntent().putExtra(TAG, value);
  }

  public String getRefreshClassName() {
    return getNonNullStringExtra(REFRESH_CLASS_NAME);
  }

  public void setRefreshClassName(String value) {
    getIntent().putExtra(REFRESH_CLASS_NAME, value);
  }

  public String getProviderClassName() {
    return getNonNullStringExtra(PROVIDER_CLASS_NAME);
  }

  public void setProviderClassName(String value) {
    getIntent().putExtra(PROVIDER_CLASS_NAME, value);
  }

  public void setIntentValues(
      int sortStart,
      int screenState,
      int recover,
      int pageAction,
      int error,
      boolean clearCache,
      String errorAction,
      String refreshAction,
      String alarmAction,
      String refreshIndentifier,
      String tag,
      String refreshClassName,
      String providerClassName,
      WidgetOnHandle onHandle) {

    // Each setter writes a distinct key, so the call order does not change the result, and passing
    // a null onHandle makes getOnHandle later return OnReceive.
    setSortStart(sortStart);
    setScreenState(screenState);
    setRecover(recover);
    setPageAction(pageAction);
    setError(error);
    setClearCache(clearCache);
    setErrorAction(errorAction);
    setRefreshAction(refreshAction);
    setAlarmAction(alarmAction);
    setRefreshIdentifier(refreshIndentifier);
    setTag(tag);
    setRefreshClassName(refreshClassName);
    setProviderClassName(providerClassName);
    setOnHandle(onHandle);
  }
}
