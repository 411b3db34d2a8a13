/*
 * Loads the cea608Extractor native library once, when the class initializes, and only if
 * CpuSupport allows native code; it then exposes the 608 parser.
 */
package com.akamai.ccextractor;

import com.akamai.utils.CpuSupport;

import java.nio.ByteBuffer;

public class NativeCCExtractor
{
    private static boolean mIsLibraryLoaded = false;
    
    static
    {
        try
        {
            if(CpuSupport.CanUseNative())
            {
                System.loadLibrary("cea608Extractor");
                mIsLibraryLoaded = true;
            }
        }
        catch(UnsatisfiedLinkError ule)
        {
            // A failed link leaves native use reported as unavailable.
            mIsLibraryLoaded = false;
        }
    }

    public static boolean CanUseNative()
    {
        return mIsLibraryLoaded;
    }
    
    /**
     * parse608
     * 
     * Parses the stream byte buffer and returns the extracted 608 caption data
     */
    public native byte[] parse608(ByteBuffer byteBuffer);
}
