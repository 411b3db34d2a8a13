package com.zennetor.android.library.events;

import com.zennetor.android.library.models.bo.CustomerBO;

/**
 *
 * Simple event that is triggered when the customer is loaded.
 */
public class CustomerLoadedEvent {
	/**
	 * Holds whatever customer was passed in, which may be null.
	 */
	public final CustomerBO customer;
	
	public CustomerLoadedEvent(CustomerBO customer){
		this.customer = customer;
	}
}
