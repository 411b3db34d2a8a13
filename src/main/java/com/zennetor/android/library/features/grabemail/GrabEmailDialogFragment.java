/*
 * Shows a dialog that collects an email address for a promotion and submits it to the server. The
 * view is wired in onViewCreated: the close and cancel buttons dismiss the dialog, and submit
 * validates the address and then sends it with the promo ID through VolleyPromoLoader. A
 * successful reply copies the response's Set-Cookie header into the WebView cookie store for the
 * API URL and closes the dialog. A rejected reply shows the server's first error, or a fixed
 * message, in an alert. The window width is recomputed on resume and on each configuration change
 * so it fits the current orientation.
 */
package com.zennetor.android.library.features.grabemail;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.helpers.StringHelper;
import com.zennetor.android.library.helpers.cookie.HSNCookie;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.prefs.HSNPrefsUrl;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.loaders.volley.VolleyPromoLoader;
import com.zennetor.android.library.models.privatesale.GrabEmailResultWithHeaders;

public class GrabEmailDialogFragment extends DialogFragment {

    /**
     * Both fields are set only by newInstance. They are plain fields rather than fragment
     * arguments, so an instance the framework recreates through the empty constructor has both of
     * them null.
     */
    protected String mPrePopulateEmailAddress;
    protected String mPromoId;

    /**
     * Fallback alert text, used when a failed response carries no usable error message.
     */
    private final String ERROR_MESSAGE = "An error occurred while saving your email address, please try again.";

    public GrabEmailDialogFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style must be set before the dialog is created later in the lifecycle; it removes
        // the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ThemeOverlay_AppCompat_Dialog);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        setDisplay();
    }

    public static GrabEmailDialogFragment newInstance(String prePopulateEmailAddress, String promoId) {
        GrabEmailDialogFragment fragment = new GrabEmailDialogFragment();
        fragment.mPrePopulateEmailAddress = prePopulateEmailAddress;
        fragment.mPromoId = promoId;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taps outside the dialog are ignored rather than closing it.
        getDialog().setCanceledOnTouchOutside(false);
        return getActivity().getLayoutInflater().inflate(R.layout.grab_email_dialog_layout, container);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setDisplay();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        Button mCloseButton = (Button) view.findViewById(R.id.grabEmailCloseButton);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFragment();
            }
        });

        TextView mMessageTitleTextView = (TextView) view.findViewById(R.id.grabEmailTitleMessage);
        mMessageTitleTextView.setText(R.string.grab_email_signup_private_sale_message_title);

        TextView mMessageTextView = (TextView) view.findViewById(R.id.grabEmailTextMessage);
        mMessageTextView.setText(R.string.grab_email_signup_private_sale_message);


        final EditText mEmailAddressEditText = (EditText) view.findViewById(R.id.grabEmailTextEmailAddress);
        mEmailAddressEditText.setHint(R.string.grab_email_signup_private_sale_input_text_hint);

        // A supplied address is shown and locked, so the user can only submit or cancel it.
        if (!TextUtils.isEmpty(mPrePopulateEmailAddress)) {
            mEmailAddressEditText.setText(mPrePopulateEmailAddress);
            mEmailAddressEditText.setEnabled(false);
        }

        Button mCancelButton = (Button) view.findViewById(R.id.grabEmailCancelButton);
        mCancelButton.setText(R.string.grab_email_signup_private_sale_cancel_button_text);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFragment();
            }
        });

        Button mSubmitButton = (Button) view.findViewById(R.id.grabEmailSubmitButton);
        mSubmitButton.setText(R.string.grab_email_signup_private_sale_submit_button_text);

        final TextView mErrorTextView = (TextView) view.findViewById(R.id.grabEmailErrorMessage);

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error line is hidden only once the address passes validation. It is not
                // reset when the server later rejects the address, because that rejection is
                // reported in a separate alert.
                if (checkEmailAddress(mEmailAddressEditText.getText(), mErrorTextView)) {
                    mErrorTextView.setVisibility(View.GONE);
                    sendEmailForPromo(mEmailAddressEditText.getText().toString());
                }
            }
        });

        mEmailAddressEditText.requestFocus();
    }

    /**
     * Returns false and shows the invalid-address message only when there is text that
     * StringHelper rejects; a null Editable counts as valid.
     */
    private Boolean checkEmailAddress(Editable emailAddressEntry, TextView errorTextView) {

        if (emailAddressEntry != null && !StringHelper.isValidEmail(emailAddressEntry.toString())) {
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setText(R.string.gran_email_signup_invalid_email_message);
            return false;
        }

        return true;
    }


    /**
     * Dismisses only when a dialog exists and is showing, so repeated taps, or a server reply that
     * arrives after the dialog has closed, do nothing.
     */
    private void dismissFragment() {


        if (getDialog() == null) {
            return;
        }

        if (!getDialog().isShowing()) {
            return;
        }

        dismiss();
    }


    /**
     * Phones in portrait use the full width. Other devices and orientations use a fraction of the
     * usable display width; for instance, 1000 pixels at a factor of 0.7 gives 700. Height always
     * wraps the content. Any failure, such as a missing dialog, is logged and leaves the window
     * unchanged.
     */
    private void setDisplay() {
        try {
            Window window = getDialog().getWindow();

            if (window == null) {
                return;
            }

            WindowManager.LayoutParams params = window.getAttributes();

            if (HSNShop.getDeviceType() == DeviceType.Phone && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {

                params.width = (int) (HSNScreen.getUsableDisplayWidth2() * HSNScreen.getDialogWindowPrecentSize());
            }

            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            getDialog().getWindow().setAttributes(params);
        }
        catch (Exception ex) {
            HSNLog.logErrorMessage2("GrabEmailDialogFragment", ex);
        }
    }



    private void sendEmailForPromo(String emailAddress) {

        VolleyPromoLoader.sendEmailForPromo(getActivity(), emailAddress, mPromoId,new com.android.volley.Response.Listener<GrabEmailResultWithHeaders>() {
            @Override
            public void onResponse(GrabEmailResultWithHeaders result) {
                // On success, the Set-Cookie header from the reply is stored for the API URL, so
                // that cookie is sent with later WebView requests to that URL; then the dialog
                // closes.
                if (result.response.getSuccess()) {

                    String cookies = result.headers.get("Set-Cookie");

                    CookieManager manager = HSNCookie.getCookieManagerSync();

                    if (manager != null && cookies != null) {
                        manager.setCookie(HSNPrefsUrl.getHSNApiUrl(), cookies);
                    }

                    dismissFragment();
                }
                else {
                    // Uses the server's first error string when it is present and non-empty,
                    // otherwise ERROR_MESSAGE.
                    if (result.response.getErrors() != null && result.response.getErrors().length > 0 && !TextUtils.isEmpty(result.response.getErrors()[0])) {
                        showErrorAlert(result.response.getErrors()[0]);
                    }
                    else {
                        showErrorAlert(ERROR_MESSAGE);
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure is only logged. No message is shown, and the dialog stays
                // open for another try.
                HSNLog.logErrorMessage2("GrabEmailSendEmail", error);
            }
        });
    }


    private void showErrorAlert(String message) {

        // With the fragment detached there is no context to build the alert, so the error is
        // dropped.
        if (this.getActivity() == null) {
            return;
        }

        AlertDialog alertDialog = new AlertDialog.Builder(this.getActivity()).create();
        alertDialog.setTitle("Email Signup");
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        alertDialog.show();
    }
}
