/*
 * Drives fingerprint authentication and connects its callbacks to a dialog and to an AuthCallback
 * listener. showDialog creates the dialog once and wires it back to this handler; the dialog's
 * onResume and onPause then call startListening and stopListening. Scan results update the
 * dialog's state, while success and hard errors go to the listener. The context must be an
 * Activity and the listener must also implement
 * FingerprintDialogFragment.FingerprintDialogListener, or the casts in showDialog fail.
 */
package com.pelvinex.checkout.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;

final class FingerprintAuthHandler extends FingerprintManager.AuthenticationCallback {

    interface AuthCallback {
        void onSuccess();

        void onFailure();
    }

    private FingerprintManager fingerprintManager;
    private AuthCallback listener;
    private FingerprintDialogFragment dialogFragment;
    private CancellationSignal cancelSignal;
    private Context context;

    private static int branchSeed = 1;

    /**
     * Source table for decodeString; elements 0 and 34 also serve as its selector arguments.
     */
    private final static byte[] encodedBytes = {0, -128, -123, -102, 85, 12, -11, 13, -4, -7, -6, -55, 65, -12, 12, -6, -5, 9, -1, -11, 5, -2, -65, 38, -3, -15, 25, -26, 2, 4, -8, -3, 12, -3, 1, -10, 4, 5, 9};

    FingerprintAuthHandler(Context aContext, FingerprintManager aFingerPrintManager, AuthCallback aAuthListener) {
        context = aContext;
        fingerprintManager = aFingerPrintManager;
        listener = aAuthListener;
    }

    /**
     * A fresh CancellationSignal is created before the permission check, so stopListening always
     * has a signal to cancel. If the permission, whose name comes from decodeString, is not
     * granted, the method returns silently and no authentication callback ever fires.
     */
    final void startListening() {
        cancelSignal = new CancellationSignal();
        if (context.checkSelfPermission(decodeString((byte) encodedBytes[0], (byte) encodedBytes[0], (byte) encodedBytes[34]).intern()) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Callbacks are delivered on the main looper, where the dialog's views can be updated.
        fingerprintManager.authenticate(null, cancelSignal, 0, this, new Handler(context.getApplicationContext().getMainLooper()));
    }

    final void stopListening() {
        if (cancelSignal != null) {
            cancelSignal.cancel();
            // The signal is cleared so that a second stop call does nothing.
            cancelSignal = null;
        }
    }

    /**
     * The same fragment is reused across calls; its tag is a string built by decodeString.
     */
    final void showDialog() {
        if (dialogFragment == null) {
            dialogFragment = new FingerprintDialogFragment();
            dialogFragment.setListener((FingerprintDialogFragment.FingerprintDialogListener) listener);
            dialogFragment.setAuthHandler(this);
        }
        dialogFragment.show(((Activity) context).getFragmentManager(), decodeString((byte) encodedBytes[34], (byte) encodedBytes[34], (byte) encodedBytes[0]).intern());
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        listener.onFailure();
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        // Requires showDialog to have run first, since dialogFragment is only assigned there.
        dialogFragment.showError();
    }

    @Override
    public void onAuthenticationFailed() {
        dialogFragment.showError();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // The success state stays visible for 1300 ms before the dialog is dismissed, while the
        // listener is notified immediately.
        dialogFragment.showSuccess();
        final FingerprintAuthHandler self = this;
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                self.dialogFragment.dismiss();
            }
        }, 1300);
        listener.onSuccess();
    }

    /**
     * Builds 34 - (byteOffset << 5) bytes. The first byte is 102 - 5 * intermediateCount, and each
     * later byte adds one plus the table byte at a running index that starts at 33 * offsetValue +
     * 5. The bytes become chars through the String constructor that takes a high byte, here 0.
     */
    private static String decodeString(int offsetValue, int byteOffset, short intermediateCount) {
        byte[] sourceBytes = encodedBytes;
        byte[] decodedBytes = new byte[34 - (byteOffset << 5)];
        int decodedIndex = 0;
        int initialOffset = 102 - (intermediateCount * 5);
        int charOffset = 33 * offsetValue + 5;

        while (true) {
            decodedBytes[decodedIndex] = (byte) initialOffset;

            if (++decodedIndex == decodedBytes.length) {
                break;
            }

            initialOffset = initialOffset + sourceBytes[charOffset++] + 1;
            int branch = (branchSeed + 21) % 2;
        }

        return new String(decodedBytes, 0);
    }

}
