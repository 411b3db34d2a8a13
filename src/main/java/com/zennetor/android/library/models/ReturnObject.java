package com.zennetor.android.library.models;

/**
 * 
 * <b>Summary</b>
 * <p>
 * Holder for returning multiple values at once.
 * </p>
 */

public class ReturnObject 
{
	/**
	 * Slots carry no fixed meaning here; each caller decides what it puts in them.
	 */
	public String Value1;
	public String Value2;
	public Integer Value03;
	public boolean Value04;
	public String Value05;
	public String Value06;
	public String Value07;
	public boolean Value08;
	public boolean Value09;
	public boolean Value10;
	public boolean Value11;
	public boolean Value12;
	public boolean Value13;
}
