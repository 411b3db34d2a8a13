package com.zennetor.android.library.events;

/**
 * 
 * Event that is triggered when the user signs out.
 * 
 */
public class UserSignOutEvent {

}
