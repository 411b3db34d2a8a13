/*
 * Builds the account list header in code: an account icon, the account title to its right and, on
 * tablets only, a sign-out label at the right edge. inflateView sets the bordered background, the
 * padding and the minimum height, then adds the views. Each later view is placed against the fixed
 * id of an earlier sibling through relative layout rules.
 */
package com.zennetor.android.library.widgets.account;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;

public class AccountListViewHeader extends RelativeLayout {

    public AccountListViewHeader(Context context) {
        super(context);

        inflateView(context);
    }

    private void inflateView(Context context) {
        setBackground(ContextCompat.getDrawable(context, R.drawable.customerborder));
        final int padding = HSNResHlpr.getPixelFromDips(10);
        setPadding(padding, padding, padding, padding);
        setMinimumHeight(HSNResHlpr.getPixelFromDips(50));

        Typeface typeHeader = HSNTypefaces.getHsnFontSemiBold(context);

        // The title is placed RIGHT_OF id 561410 and the sign-out label RIGHT_OF 561411, so these
        // ids must match the ones set in the helper methods.
        addAccountHeaderImage(context);

        addAccountHeaderText(context, typeHeader);

        // On other device types the sign-out label is never added, so a findViewById for 561412
        // returns null there.
        if (HSNShop.getDeviceType() == DeviceType.Tablet) {
            addTabletSignoutText(context, typeHeader);
        }

    }

    private void addAccountHeaderImage(Context context){
        ImageView image = new ImageView(context);
        image.setId(561410);
        image.setLayoutParams(new RelativeLayout.LayoutParams(HSNResHlpr.getPixelFromDips(30), HSNResHlpr.getPixelFromDips(30)));
        image.setImageResource(R.drawable.account_solid);
        addView(image);
    }

    private void addAccountHeaderText(Context context, Typeface headerTypeFace){
        // Header
        TextView label = new TextView(context);
        label.setId(561411);
        label.setTextColor(HSNColors.getHsnBlue(getContext()));
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setPadding(HSNResHlpr.getPixelFromDips(10), 0, 0, 0);
        label.setMaxLines(1);
        // Sized in sp, so the text scales with the user's font size setting, unlike the padding
        // passed through getPixelFromDips.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        label.setTypeface(headerTypeFace);
        label.setText(R.string.account_view_title);

        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, 561410);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(label, params);
    }

    /**
     * Public, and also called from inflateView on tablets; calling it again adds a second label
     * with the same id 561412.
     */
    public void addTabletSignoutText(Context context, Typeface headerTypeFace){

        TextView logoutText = new TextView(context);
        logoutText.setId(561412);
        logoutText.setTextColor(HSNColors.getHsnBlue(getContext()));
        logoutText.setGravity(Gravity.RIGHT);
        logoutText.setPadding(HSNResHlpr.getPixelFromDips(10), 0, 0, 0);
        logoutText.setMaxLines(1);
        // INVISIBLE hides the label but keeps its space in the layout, so showing it later does
        // not shift the title.
        logoutText.setVisibility(View.INVISIBLE);
        logoutText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        logoutText.setTypeface(headerTypeFace);
        logoutText.setText(R.string.account_view_tablet_signout);

        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Bounded by the title on the left and the parent's right edge, so the label's width is
        // limited to the space between them.
        params.addRule(RelativeLayout.RIGHT_OF, 561411);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(logoutText, params);
    }

}
