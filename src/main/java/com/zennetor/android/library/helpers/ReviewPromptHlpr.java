/*
 * Shows a one-time "rate the app" dialog when the construction-time conditions allow it, and
 * records the user's answer. The constructor reads the review-prompt setting for the current
 * market and checks the stored prompt state. It then inflates a layout with three buttons and
 * shows the dialog. Each button stores a new prompt state, closes the dialog and reports its label
 * through rateThisApp, which relies on the context saved in mContext.
 */
package com.zennetor.android.library.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.ReviewPrompt;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.prefs.HSNPrefs;
import com.zennetor.android.library.helpers.settings.HSNSettings;
import com.zennetor.android.library.widgets.api.HSNDialog;

public class ReviewPromptHlpr {

    private Context mContext;

    /**
     * All work happens during construction, so creating an instance may put a dialog on screen;
     * ctx must be able to host a dialog.
     */
    public ReviewPromptHlpr(Context ctx, LayoutInflater inflater) {
        mContext = ctx;
        final String reviewPromtVer;
        // Only KINDLE reads the Kindle setting; every other market falls back to the Android
        // setting.
        switch (MarketHlpr.getMarket()) {
            case KINDLE:
                reviewPromtVer = HSNSettings.getAppSettings().getKindleReviewPrompt();
                break;
            default:
                reviewPromtVer = HSNSettings.getAppSettings().getAndroidReviewPrompt();
        }

        // The emptiness check runs first, so contains is only reached for a non-empty value; the
        // prompt is enabled only when that value contains the literal marker.
        if (!GenHlpr.isStringEmpty(reviewPromtVer) && reviewPromtVer.contains("8.131.4")) {
            ReviewPrompt reviewPrompt = HSNPrefs.getReviewPrompt();
            // Rated and Dismissed never show the dialog again; Later keeps it eligible for the
            // next construction.
            if (reviewPrompt == ReviewPrompt.Prompt || reviewPrompt == ReviewPrompt.Later) {

                final HSNDialog reviewPromptDialog = HSNDialog.newInstance(ctx);
                // Non-cancelable, so back or an outside tap cannot close it without one of the
                // three buttons recording a choice.
                reviewPromptDialog.setCancelable(false);
                // Inflated with no parent; the layout params are supplied when the view is added
                // to the dialog.
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.review_prompt_dialog_layout, null);
                reviewPromptDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                Button rateHSNBtn = (Button) layout.findViewById(R.id.review_prompt_dialog_layout_rate_hsn_btn);
                rateHSNBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rated is stored before the store link opens, so later constructions skip
                        // the prompt.
                        HSNPrefs.setReviewPrompt(ReviewPrompt.Rated);
                        LinkHlpr.processLink(v.getContext(), LinkType.AppStoreLink, true, MarketHlpr.getMarketIntent());
                        reviewPromptDialog.dismiss();
                        rateThisApp("Rate HSN");
                    }
                });

                Button laterBtn = (Button) layout.findViewById(R.id.review_prompt_dialog_layout_remind_later_btn);
                laterBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Later leaves the dialog eligible, and it shows again on the next
                        // construction.
                        HSNPrefs.setReviewPrompt(ReviewPrompt.Later);
                        reviewPromptDialog.dismiss();
                        rateThisApp("Remind Me Later");
                    }
                });

                Button nothanksBtn = (Button) layout.findViewById(R.id.review_prompt_dialog_layout_no_thanks_btn);
                nothanksBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed suppresses the prompt the same way Rated does.
                        HSNPrefs.setReviewPrompt(ReviewPrompt.Dismissed);
                        reviewPromptDialog.dismiss();
                        rateThisApp("No Thanks");
                    }
                });

                reviewPromptDialog.setTitle("Rate HSN");
                reviewPromptDialog.show();
            }
        }
    }

    /**
     * The button label becomes the event action under a fixed category, with all the remaining
     * tracking fields empty or null.
     */
    private void rateThisApp(String eventAction) {
        String categoryName = "Rate This App";
        ConcourseAnalytics.getInstance().trackEvent(mContext, "openScreen", eventAction, "", categoryName, null, null, null, null, null, null, null, null, null, null, null);
    }
}
