package com.zennetor.android.library.helpers.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.enumerator.Environment;
import com.zennetor.android.library.enumerator.NetworkCaller;
import com.zennetor.android.library.helpers.api.API_BASE_01.Api_BASE_01_GenHlpr;
import com.zennetor.android.library.helpers.api.API_DONUT_04.Api_DONUT_04_GenHlpr;
import com.zennetor.android.library.helpers.prefs.HSNPrefsEnv;

public abstract class GenHlpr 
{
	public static GenHlpr newInstance()
	{
		GenHlpr genHlpr;
		// SDK levels below 4 get the base helper; every later level gets the Donut helper, so
		// newer devices never fall back to the base one.
		if(android.os.Build.VERSION.SDK_INT < 4)
		{
			genHlpr = new Api_BASE_01_GenHlpr();
		}
		else
		{
			genHlpr = new Api_DONUT_04_GenHlpr();
		}
		
		return genHlpr;
	}
	
	protected abstract String getManufacturer();
	
	public String getManufacturerModelUpperCase()
	{
		// The manufacturer comes from the subclass and the model from Build, joined by a pipe, so
		// "Acme" and "x1" give "ACME|X1".
		final String info = getManufacturer() + "|" + android.os.Build.MODEL;
		return info.toUpperCase();
	} 
	
	public static boolean getIsProdEnviroment()
	{
		// True only when the stored API environment is exactly Production; any other setting
		// returns false.
		return (HSNPrefsEnv.getHSNAPIEnvironment() == Environment.Production) ? true : false;
	}
	
	/**
	 * isStringEmpty Method
	 * 
	 * Checks whether a String is null or has a length of 0.
	 * 
	 * @param inStr
	 * 
	 * @return boolean
	 */
	@Deprecated
	public static boolean isStringEmpty( String inStr )
	{
		/*
		 * NULL is, for certain purposes, considered the data equivalent 
		 * of an empty string, or a zero-length string of length 0.
		 */
		return inStr == null ? true : ( 0 == inStr.length() );
	}
	
	/**
	 * getNonNullStr Method
	 * 
	 * Transforms null to "".
	 * 
	 * @param string
	 * 
	 * @return String
	 */
	public static String getNonNullStr( String string )
	{
		// Lets callers concatenate or compare without a null check; a non-null input is returned
		// as the same reference.
		return null == string ? "" : string;
	}
	
	/**
	 * getNetworkCaller Method
	 * 
	 * Returns the network caller matching the current device type.
	 * 
	 * @return NetworkCaller
	 */
	@SuppressWarnings("incomplete-switch")
	public static NetworkCaller getNetworkCaller()
	{
		final NetworkCaller caller;
		// Only Tablet maps to the tablet caller; every other device type, including any added
		// later, is reported as a phone.
		switch(HSNShop.getDeviceType())
		{
			case Tablet:
				caller = NetworkCaller.TABLET_APP;
				break;
			default:
				caller = NetworkCaller.PHONE_APP;
				break;
		}
		
		return caller;
	}
	
	/**
	 * Public Helper method that will return true if the string
	 * consists only of digits.
	 * 
	 * @param count
	 * @return boolean
	 */
	public static boolean isNumber(String count)
    {
        boolean stringIsANumber = false; 
        
        // Null and "" both return false, so an empty string is never treated as a number.
        if( isStringEmpty(count) )
            return false;
        
        final char[] characters= count.toCharArray();
        
        
        // A sign, decimal point or space makes the result false, so "-5" and "1.0" are rejected.
        // Character.isDigit also accepts non-ASCII Unicode digits.
        for(int i=0;i<count.length();i++)
        {
           if(  Character.isDigit(characters[i])  )
           {
        	   stringIsANumber = true;
           }
           else
           {
        	   return false;
           }
        }
        
        return stringIsANumber;
    }
	
	/**
	 * Method to remove whitespace in a string
	 * 
	 * @param sText
	 * 
	 * @return String
	 */
	public static String RemoveWhitespace( String sText )
	{
		// null/empty string short circuit
		if( isStringEmpty( sText ) )
			return sText;
		
		return sText.replaceAll("\\s+","");
	}
	
	/**
	 * Method to remove Whitespace And Ampersand
	 * 
	 * @param text
	 * 
	 * @return String
	 */
	public static String RemoveWhitespaceAndAmpersand( String text )
	{
		// null/empty string short circuit
		if( isStringEmpty( text ) )
			return text;
		
		// The ampersand is replaced before whitespace is removed, so "A & B" becomes "AandB".
		return text.replace("&", "and").replaceAll("\\s+","");
	}
	
	/**
	 * Method to remove Whitespace And Ampersand
	 * 
	 * @param text
	 * 
	 * @return String
	 */
	public static String RemoveWhitespaceAndAmpersandSpecialRules( String text )
	{
		// null/empty string short circuit
		if( isStringEmpty( text ) )
			return text;
		
		// Whitespace is stripped first, so the later " and " replacement can never match; "A and
		// B" becomes "AandB", while "A & B" becomes "AB".
		return text.replaceAll("\\s+","").replace("&", "" ).replace(" and ", "" );
	}
	
	public static Boolean isDebugable(Context context){
	    // Reads the debuggable flag from the installed application info, not the build type of
	    // this library.
	    return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
