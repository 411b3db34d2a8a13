/*
 * Shows the fingerprint prompt and its status: a hint, an error that reverts to the hint after a
 * delay, or a success state. The fragment is retained across configuration changes. setAuthHandler
 * and setListener must be called before it is shown, because onResume starts listening and onPause
 * stops listening through the handler. The password button dismisses the dialog and asks the
 * listener for the password flow; the cancel button only dismisses.
 */
package com.pelvinex.checkout.hybrid;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class FingerprintDialogFragment extends DialogFragment {

    /**
     * Fingerprint dialog listener interface
     */
    public interface FingerprintDialogListener {
        /**
         * Method notifying the password authentication request
         */
        void onPasswordRequested();
    }

    private FingerprintAuthHandler authHandler;
    private FingerprintDialogListener listener;

    private TextView statusText;
    private ImageView iconView;

    /**
     * Restores the hint text, colour and icon. It is posted on statusText so that a pending run
     * can be removed before another state is shown.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            statusText.setTextColor(statusText.getResources().getColor(R.color.hint_color, null));
            statusText.setText(statusText.getResources().getString(R.string.vco_fingerprint_hint));
            iconView.setImageResource(R.drawable.ic_fp_40px);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps authHandler and listener across recreation; they come from
        // setters, not from fragment arguments.
        setRetainInstance(true);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fingerprint_dialog_container, container);
        getDialog().setTitle(getString(R.string.vco_fingerprint_sign_in));

        Button passwordButton = (Button) v.findViewById(R.id.password_button);
        Button cancelButton = (Button) v.findViewById(R.id.cancel_button);
        iconView = (ImageView) v.findViewById(R.id.fingerprint_icon);
        statusText = (TextView) v.findViewById(R.id.fingerprint_status);

        passwordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying the listener, so the password flow starts with the
                // prompt gone; removing the fragment also pauses it, which stops fingerprint
                // listening.
                dismiss();
                listener.onPasswordRequested();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return v;
    }

    /**
     * Sets the auth handler instance
     */
    public void setAuthHandler(FingerprintAuthHandler authHandler) {
        this.authHandler = authHandler;
    }

    /**
     * Sets the listener instance
     */
    public void setListener(FingerprintDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Shows success state
     */
    public void showSuccess() {
        // Cancels any pending reset, so the timer from a recent error cannot overwrite the success
        // state.
        statusText.removeCallbacks(resetRunnable);
        iconView.setImageResource(R.drawable.ic_fingerprint_success);
        statusText.setTextColor(statusText.getResources().getColor(R.color.success_color, null));
        statusText.setText(statusText.getResources().getString(R.string.vco_fingerprint_success));
    }

    /**
     * Shows error state
     */
    public void showError() {
        String errorMsg = getResources().getString(R.string.vco_fingerprint_not_recognized);

        iconView.setImageResource(R.drawable.ic_fingerprint_error);
        statusText.setText(errorMsg);
        statusText.setTextColor(statusText.getResources().getColor(R.color.warning_color, null));
        // Removing before posting restarts the 1600 ms timer. For example, errors at 0 ms and 1000
        // ms reset the hint at 2600 ms, not at 1600 ms.
        statusText.removeCallbacks(resetRunnable);
        statusText.postDelayed(resetRunnable, 1600);

    }

    @Override
    public void onResume() {
        super.onResume();
        // authHandler must be set before the first resume, or this call fails.
        authHandler.startListening();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping on pause cancels the scan whenever the dialog leaves the foreground, and the
        // next resume starts a new one.
        authHandler.stopListening();
    }

}
