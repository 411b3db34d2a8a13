/*
 * A plain enum of twelve constants with no fields or methods.
 */
package com.zennetor.android.library.enumerator;

public enum DeeplinkType {
    TodaysSpecial,
    Login,
    Product,
    WebPage,
    Content,
    Shop,
    Watch,
    PopToRoot,
    PushSettings,
    Inbox,
    Checkout,
    Account;
}
