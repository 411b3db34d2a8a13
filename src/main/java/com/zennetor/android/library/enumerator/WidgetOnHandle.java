/*
 * Plain enum naming five widget callback events, with no fields or lookup.
 */
package com.zennetor.android.library.enumerator;

public enum WidgetOnHandle {
	OnReceive, 
	OnDisabled, 
	OnEnabled, 
	OnUpdate, 
	OnDeleted;
}
