/*
 * Gathers device details and hardware identifiers into JSON, together with whether fingerprint
 * sign-in is usable, and keeps the result as one string in app-private SharedPreferences. Every
 * key and fixed text comes from decode, which rebuilds strings from runs of deltas in the shared
 * ENCODED table. getStoredInfo returns the saved string if one exists and otherwise builds a fresh
 * payload without saving it. save replaces the two generated sections of a caller's payload with
 * current values before writing it. The static counters are rewritten as the methods run and are
 * shared by all instances.
 */
package com.pelvinex.checkout.hybrid;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DeviceInfoStore {
    private Context context;
    private SharedPreferences prefs;
    /**
     * This stays null below API 23, or if the service lookup returns null; isFingerprintAvailable
     * checks for both cases.
     */
    private FingerprintManager fingerprintManager;

    /**
     * decode reads deltas from this table; its length and offset arguments choose which run of the
     * table forms each string.
     */
    private static final byte[] ENCODED = {79, -114, -65, 73, -14, 1, 27, -14, -12, 0, 11, -5, 2, 8, -7, 9, -4, -12, 11, -13,
            4, 7, 6, 0, -16, 14, 7, -1, 24, -18, -11, 9, 25, -33, 12, 0, -6, -14, 1, 41, -38, -3, 0, -12, 11, -13, 4, 7,
            6, 55, -65, 12, -12, 6, 5, -9, 1, 11, -5, 2, 65, -38, 3, 15, -25, 26, -2, -4, 8, 3, -12, 3, -1, 10, -4, -5,
            14, -9, 19, 15, -16, -6, 22, -14, -12, 0, 11, -5, 2, 0, 20, -18, 16, -14, 1, 41, -38, -3, 0, 40, -19, -12,
            -6, 16, 6, -1, -16, 0, 4, 14, -12, 22, -10, -8, 17, -14, 1, 41, -38, -3, 0, 31, -14, -12, 0, 11, -5, 2, 7,
            -19, -14, 1, 35, -18, -11, 9, -3, 9, -3, 0, -16, 14, 7, -1, 29, -36, 9, -8, -14, 1, 41, -38, -3, 0, 39, -18,
            -11, 9, 15, -12, 10, 9, -10, 9, -6, 2, 10, 3, -12, 26, -29, 15, 32, -34, -4, 8, 3, -12, 3, -1, 10, -4, -5,
            -18, 1, 3, 10, 8, -18, 2, 16, -13, -12, 11, -13, 4, 7, 6, 6, -9, 6, -12, 11, -13, 4, 7, 6, 55, -65, 12, -12,
            6, 5, -9, 1, 11, -5, 2, 65, -35, 14, 5, -2, -26, 16, 9, -6, 2, 10, -25, 13, 0, 20, -18, 16, 14, -9, 19, -1,
            -4, 4, 3, -7, -3, -5, 2, 2, 16, -6, -12, 11, -13, 4, 7, 6, 28, 6};
    // flowCounter and flowState are state counters updated as the methods run.
    private static int keyBase = 38, flowCounter = 0, flowState = 1;

    public DeviceInfoStore(Context context) {
        // The preferences file name is itself produced by decode.
        this.prefs = context.getSharedPreferences(decode((byte) ENCODED[25], (short) ENCODED[25], 86), Context.MODE_PRIVATE);
        this.context = context;
        // Looking up FingerprintManager by class is available only from API 23, hence the guard.
        if (Build.VERSION.SDK_INT >= 23)
            this.fingerprintManager = this.context.getSystemService(FingerprintManager.class);
    }

    /**
     * Builds the device section: three identifier objects, each with a type entry and a value
     * entry, collected into an array, plus build and package fields.
     */
    private JSONObject buildDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            JSONArray hardwareIds = new JSONArray();
            JSONObject serial = new JSONObject();
            serial.put(decode((byte) ENCODED[12], (byte) 121, 75), decode((byte) ENCODED[54], (byte) 91, 83));
            serial.put(decode((byte) ENCODED[20], (short) 138, 86), Build.SERIAL);

            JSONObject secureSetting = new JSONObject();
            secureSetting.put(decode((byte) ENCODED[12], (byte) 121, 75), decode((byte) ENCODED[13], (byte) ENCODED[9], (byte) ENCODED[60]));
            secureSetting.put(decode((byte) ENCODED[20], (short) 138, 86),
                    Settings.Secure.getString(this.context.getContentResolver(), decode((byte) ENCODED[15], (short) (ENCODED[15] | 0x30), (byte) ENCODED[60])));

            JSONObject imei = new JSONObject();
            imei.put(decode((byte) ENCODED[12], (byte) 121, 75), decode((byte) ENCODED[62], (byte) 113, (byte) ENCODED[39]));
            // The third identifier gets its value only when the decoded permission is granted to
            // this package; otherwise that object carries only its type entry.
            if (context.getPackageManager().checkPermission(decode((byte) -ENCODED[173], (byte) 48, (byte) ENCODED[60]), context.getPackageName())
                    == PackageManager.PERMISSION_GRANTED) {
                flowCounter = (flowState + 35) % 128;
                imei.put(decode((byte) ENCODED[20], (short) 138, 86),
                        ((TelephonyManager) this.context.getSystemService(decode((byte) ENCODED[20], (short) (ENCODED[20] | 0x52),
                                (byte) ((short) (ENCODED[20] | 0x52) & 0x1f8)))).getDeviceId());
            }

            // The array order is fixed: serial object, settings object, then the telephony object.
            hardwareIds.put(serial);
            hardwareIds.put(secureSetting);
            hardwareIds.put(imei);

            info.put(decode((byte) ENCODED[22], (short) 212, (byte) ENCODED[60]), decode((byte) ENCODED[22], (short) 232, (byte) ENCODED[60]));
            info.put(decode((byte) -ENCODED[29], (short) 156, (byte) ENCODED[60]), Build.MANUFACTURER);
            info.put(decode((byte) ENCODED[73], (byte) 101, (byte) ENCODED[60]), Build.VERSION.CODENAME);
            info.put(decode((byte) ENCODED[230], (short) 134, (byte) ENCODED[60]), Build.VERSION.SDK_INT);
            info.put(decode((byte) ENCODED[22], (short) (ENCODED[22] | 0x71), (byte) ENCODED[60]), this.context.getApplicationContext().getPackageName());
            // A fixed integer 12 is stored under a decoded key.
            info.put(decode((byte) ENCODED[15], (short) 245, (byte) ENCODED[60]), 12);
            info.put(decode((byte) ENCODED[230], (short) (ENCODED[230] | 0xa0), (byte) ((short) (ENCODED[230] | 0xa0) >>> 1)),
                    decode((byte) ENCODED[20], (short) (ENCODED[20] | 0xe8), (byte) (ENCODED[82] - 1)));
            info.put(decode((byte) ENCODED[15], (short) (ENCODED[60] + 1), (byte) ENCODED[60]), hardwareIds);
            // The model name is joined with a decoded suffix.
            info.put(decode((byte) ENCODED[25], (short) 226, 68), Build.MODEL +
                    decode((byte) ENCODED[9], (short) (ENCODED[9] | 0x77), (byte) ENCODED[9]));
        } catch (JSONException e) { }
        // A JSONException stops the filling midway, so the returned object may hold only the keys
        // put before the failure.
        return info;
    }

    /**
     * Returns true only on API 23 or later, when the decoded permission is granted, the manager
     * exists, hardware is detected and at least one fingerprint is enrolled. Every other case
     * returns false.
     */
    private boolean isFingerprintAvailable() {
        boolean fingerprintAvailable = false;
        if (Build.VERSION.SDK_INT >= 23) {
            if (this.context.checkSelfPermission(decode((byte) -ENCODED[33], (short) 206, (byte) ENCODED[60]))
                    == PackageManager.PERMISSION_GRANTED) {
                // flowState is updated once after the permission check passes and again when all
                // the checks pass. Neither write changes the return value.
                flowState = (flowCounter + 37) % 128;
                if (this.fingerprintManager != null && this.fingerprintManager.isHardwareDetected() &&
                        this.fingerprintManager.hasEnrolledFingerprints()) {
                    flowState = (flowCounter + 3) % 128;
                    fingerprintAvailable = true;
                }
            }
        }
        return fingerprintAvailable;
    }

    /**
     * Puts the device section and the fingerprint flag under two decoded keys. save builds these
     * same keys the same way, so both methods write the same fields.
     */
    private JSONObject buildPayload() {
        JSONObject payload = new JSONObject();
        try {
            payload.put(decode((byte) ENCODED[15], (short) (keyBase | 0x48), (byte) ((short) (keyBase | 0x48) & 0x1d5)), buildDeviceInfo());
            payload.put(decode((byte) ENCODED[92], (short) (ENCODED[92] | 0x42), 67), isFingerprintAvailable());
            flowCounter = (flowState + 119) % 128;
        } catch (JSONException e) { return payload; }
        return payload;
    }

    /**
     * Writes the caller's payload as a JSON string under one decoded preference key, after its
     * device and fingerprint sections are replaced by freshly built ones.
     */
    public final void save(JSONObject payload) {
        SharedPreferences.Editor spe = this.prefs.edit();

        // The caller's object is changed in place: both generated keys are dropped here and set
        // again below.
        if (payload.has(decode((byte) ENCODED[15], (short) (keyBase | 0x48), (byte) ((short) (keyBase | 0x48) & 0x1d5)))) {
            payload.remove(decode((byte) ENCODED[15], (short) (keyBase | 0x48), (byte) ((short) (keyBase | 0x48) & 0x1d5)));
            flowState = (flowCounter + 113) % 128;
        }
        if (payload.has(decode((byte) ENCODED[92], (short) (ENCODED[92] | 0x42), 67))) {
            payload.remove(decode((byte) ENCODED[92], (short) (ENCODED[92] | 0x42), 67));
            flowCounter = (flowState + 9) % 128;
        }
        try {
            payload.put(decode((byte) ENCODED[15], (short) (keyBase | 0x48), (byte) ((short) (keyBase | 0x48) & 0x1d5)), buildDeviceInfo());
            payload.put(decode((byte) ENCODED[92], (short) (ENCODED[92] | 0x42), 67), isFingerprintAvailable());
        } catch (JSONException e) { }
        // getStoredInfo reads this same decoded key, so a later call there returns this string.
        spe.putString(decode((byte) ENCODED[20], (short) 160, 83), payload.toString());
        // apply updates the in-memory preferences at once and writes to disk in the background.
        spe.apply();
    }

    /**
     * The saved string wins. With nothing saved, each call builds a new payload and does not store
     * it.
     */
    public final String getStoredInfo() {
        if (this.prefs.contains(decode((byte) ENCODED[20], (short) 160, 83)))
            return this.prefs.getString(decode((byte) ENCODED[20], (short) 160, 83), "");
        return buildPayload().toString();
    }

    // Rebuilds a string from ENCODED: each character is the previous one minus the next delta plus one.
    private static String decode(short paramLength, short paramOffset, int paramContext) {
        // Reading starts one index after 248 minus paramOffset, because the pointer is incremented
        // before each read. For example, an offset of 138 makes the first read at index 111.
        int decodedPointer = 248 - paramOffset;
        // The first character comes from paramContext, and each of the paramLength deltas adds one
        // more, so the buffer holds paramLength + 1 bytes.
        byte[] finalData = new byte[paramLength + 1];
        // The first character code is paramContext plus 32.
        int currentCharacter = 32 + paramContext;
        int currentStatus = 0;
        finalData[currentStatus] = (byte) currentCharacter;
        // Each pass consumes one delta and fills the next slot, until paramLength characters
        // follow the first one.
        while (currentStatus != paramLength) {
            int ourDecode = ENCODED[++decodedPointer];
            currentStatus++;
            flowCounter = (flowState + 35) % 128;
            // Example of the rule: a running code of 100 and a delta of -4 give 100 + 4 + 1 = 105.
            currentCharacter = currentCharacter - ourDecode + 1;
            flowCounter = (flowState + 11) % 128;
            // The byte cast keeps only the low eight bits of the running value.
            finalData[currentStatus] = (byte) currentCharacter;
        }
        // The hibyte constructor with 0 maps each byte to the char with the same low eight bits,
        // so bytes count as 0 to 255. intern returns the shared canonical copy.
        return new String(finalData, 0).intern();
    }

}
