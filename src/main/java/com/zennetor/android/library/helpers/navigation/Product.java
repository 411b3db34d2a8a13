/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.zennetor.android.library.helpers.navigation;

public class Product {

}
