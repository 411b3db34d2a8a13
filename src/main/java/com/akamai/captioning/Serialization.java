/*
 * Decodes the native 608 parser's output into Subtitle records, one per deserialize call. Each
 * record is four little-endian ints (a non-zero size, start ms, end ms, text length) followed by
 * that many text bytes, which are split into lines at newline bytes. Position lives in the public
 * static currentCursor, so successive calls walk one buffer and the caller resets it to 0 before
 * the next. A short read moves the cursor to the end and returns what was filled so far.
 */
package com.akamai.captioning;

import android.util.Log;

import com.akamai.ccextractor.Subtitle;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Serialization
{
    private static final String TAG = "CCPlugin.Serialization";
    public static int currentCursor = 0;

    public static Subtitle deserialize(byte[] bytes)
    {
        Subtitle resobj = new Subtitle();
        byte[] current = ReadBytes(bytes, currentCursor, currentCursor+4);
        if (current == null) return endOfData(bytes, resobj);
        currentCursor += 4;
        int sizeOf = ByteBuffer.wrap(current).order(ByteOrder.LITTLE_ENDIAN).getInt();
        // A zero size cannot advance, so the cursor jumps to the end and null is returned; callers
        // check the cursor before using the result.
        if (sizeOf == 0) {
            Log.d(TAG, "Size cannot be 0");
            currentCursor = bytes.length;
            return null;
        }
        current = ReadBytes(bytes, currentCursor, currentCursor+4);
        if (current == null) return endOfData(bytes, resobj);
        currentCursor += 4;
        int startTime = ByteBuffer.wrap(current).order(ByteOrder.LITTLE_ENDIAN).getInt();
        current = ReadBytes(bytes, currentCursor, currentCursor+4);
        if (current == null) return endOfData(bytes, resobj);
        currentCursor += 4;
        int endTime = ByteBuffer.wrap(current).order(ByteOrder.LITTLE_ENDIAN).getInt();
        resobj.SetStartTimeMS(startTime);
        resobj.SetEndTimeMS(endTime);

        current = ReadBytes(bytes, currentCursor, currentCursor+4);
        if (current == null) return endOfData(bytes, resobj);
        currentCursor += 4;
        int subsSize = ByteBuffer.wrap(current).order(ByteOrder.LITTLE_ENDIAN).getInt();
        if (subsSize == 0) {
            return resobj;
        }
        // A length past the remaining bytes ends the buffer instead of reading out of range.
        if (subsSize > bytes.length - currentCursor) {
            Log.d(TAG, "Subtitle size exceeds available data");
            return endOfData(bytes, resobj);
        }

        current = ReadBytes(bytes, currentCursor, currentCursor+subsSize);
        if (current == null) return resobj;
        currentCursor += subsSize;
        int latest = 0;
        // Only bytes ended by a newline form lines, and any tail after the last one is ignored, so
        // "AB\nCD" yields just "AB". SetText inserts at the front, so "AB\nCD\n" ends as ["CD",
        // "AB"].
        for (int i=0; i<current.length; ++i)
        {
            if (current[i] == 0xA)
            {
                String buffer = NormalizeBytes(subArray(current, latest, i-latest));
                latest = i+1;
                // Tested before trimming, so a line of spaces is stored as an empty string.
                if (buffer.length() > 0)
                    resobj.SetText(buffer.trim());
            }
        }
        return resobj;

    }

    private static Subtitle endOfData(byte[] bytes, Subtitle resobj)
    {
        if (bytes != null)
            currentCursor = bytes.length;
        return resobj;
    }

    public static byte[] subArray(byte[] b,int offset,int length){
        byte[] sub = new byte[length];
        // Out-of-range source bytes are skipped, leaving zeros in the copy.
        for(int i=offset;i<offset+length;i++){
            try {
                sub[i-offset] = b[i];
            }
            catch (Exception e)
            {
            }
        }
        return sub;
    }

    public static byte[] ReadBytes(byte[] inData, int startPos, int endPos)
    {
        byte[] outData = null;
        // Returns a copy of [startPos, endPos), or null for null input or bounds outside the
        // array; an equal pair gives an empty array.
        if(inData != null && startPos >= 0 && endPos >= 0 && startPos <= endPos && endPos <= inData.length)
        {
            int newLength = endPos - startPos;
            outData = new byte[newLength];
            int k=0;
            for(int i=startPos; i<endPos; ++i)
            {
                outData[k] = inData[i];
                k++;
            }
        }

        return outData;
    }

    public static String TrimEnd(String myString)
    {
        // Only trailing spaces are removed; a string of nothing but spaces comes back unchanged,
        // since no break is reached.
        for(int i=myString.length()-1;i>=0;i--)
        {
            if(myString.charAt(i)!=' ')
            {
                myString=myString.substring(0,i+1);
                break;
            }
        }
        return myString;
    }

    public static String NormalizeBytes(byte[] bytes)
    {
        String str = "";
        int point = 0;
        // point marks the last non-zero byte, and trailing zeros are cut before UTF-8 decoding.
        // point stays 0 both when every byte is zero and when only the first is non-zero, and both
        // give "".
        for (int i=bytes.length-1; i>=0; --i)
        {
            if (bytes[i] != 0)
            {
                point = i;
                break;
            }
        }
        if (point != 0)
            try {
                 str = new String(bytes, 0, point+1, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
            }
        return str;
    }
}
