/*
 * Empty base model with only a no-argument constructor; StoreFront extends it.
 */
package com.zennetor.android.library.models;

public class HSNModel {

	public HSNModel() {

	}
}
