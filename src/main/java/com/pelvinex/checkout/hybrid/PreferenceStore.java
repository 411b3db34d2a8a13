/*
 * Persists one string value in a private SharedPreferences file. Both the file name and the key
 * are produced by decodeString each time they are used. saveValue writes synchronously and returns
 * whether the commit succeeded; loadValue returns an empty string when nothing has been saved.
 */
package com.pelvinex.checkout.hybrid;

import android.content.Context;
import android.content.SharedPreferences;

final class PreferenceStore {
    private static int guardCounter = 1;
    private SharedPreferences prefs;
    private final static byte[] encodedName = {43, -47, -31, 33, 9, -10, 21, 42, -42, 5, 20, -3, 25, 5, 2, 10, 9, -1, 3, 1, 8, 8, 22, 0};

    PreferenceStore(Context aContext) {
        // MODE_PRIVATE restricts the file to this app.
        prefs = aContext.getSharedPreferences(decodeString((byte) encodedName[19], (byte) encodedName[23], (byte) encodedName[23]).intern(), Context.MODE_PRIVATE);
    }

    final boolean saveValue(String aValue) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(decodeString((byte) encodedName[23], (byte) encodedName[19], (byte) encodedName[19]).intern(), aValue);
        // commit blocks until the write finishes and reports success, unlike apply.
        return editor.commit();
    }

    final String loadValue() {

        return prefs.getString(decodeString((byte) encodedName[23], (byte) encodedName[19], (byte) encodedName[19]).intern(), "");
    }

    /**
     * Produces 15 - (byteOffset << 3) bytes. The first byte is 19 * offsetValue + 99. Each later
     * byte subtracts the table entry at the next index, counting on from 9 - 6 *
     * intermediateCount, and then adds 7.
     */
    private static String decodeString(int offsetValue, short byteOffset, byte intermediateCount) {
        byte[] decodedRawBytes = new byte[15 - (byteOffset << 3)];
        int sourceIndexOffset = 9 - (intermediateCount * 6);
        byte[] sourceBytes = encodedName;
        int charCode = 19 * offsetValue + 99;
        int targetIndex = 0;

        while (true) {
            sourceIndexOffset++;
            decodedRawBytes[targetIndex++] = (byte) charCode;

            if (targetIndex == decodedRawBytes.length) {
                break;
            }

            charCode = charCode - sourceBytes[sourceIndexOffset] + 7;
            // Both outcomes of this guard continue the same way
            int guard = (guardCounter + 111) % 2;
        }

        return new String(decodedRawBytes, 0);
    }

}
