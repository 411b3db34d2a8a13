package com.zennetor.android.library.events;

/**
 * 
 * Event that is triggered when the user signs in.
 * 
 */
public class UserSignInEvent {
	
	/**
	 * Carries no data; the event's type alone signals the sign-in.
	 */
	public UserSignInEvent(){
		
	}
}
