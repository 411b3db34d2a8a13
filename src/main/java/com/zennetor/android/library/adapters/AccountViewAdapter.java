/*
 * Turns a list of SubMenu entries into account menu rows inflated from account_view_rowlayout,
 * each showing the entry's name in the helper's medium typeface. A row whose name contains
 * "favorites" shows an icon. A row whose name contains "alerts" shows a badge fed by the stored
 * alert count. The count is set at construction and can be replaced through updateAlertCount,
 * which rebinds the visible rows. getView reads the count every time it binds a row, so no other
 * state needs to be kept in step.
 */
package com.zennetor.android.library.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.navigation.SubMenu;

import java.util.ArrayList;

public class AccountViewAdapter extends ArrayAdapter<SubMenu> {

    private final Context mContext;
    /**
     * This is the same list reference handed to the superclass, so getView's lookups by position
     * match the count the base adapter reports.
     */
    private final ArrayList<SubMenu> mSubMenus;
    /**
     * A count of zero or less hides the badge on every row.
     */
    private int mAlertCount =0;

    public AccountViewAdapter(Context context, ArrayList<SubMenu> submenus,int alertCount) {
        // The -1 layout id is never inflated, because getView below builds every row itself.
        super(context, -1, submenus);
        mContext = context;
        mSubMenus = submenus;
        mAlertCount = alertCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep whatever icon visibility, padding and text size earlier rows set, since
        // nothing below resets them.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            convertView = layoutInflater.inflate(R.layout.account_view_rowlayout, parent, false);
        }
        TextView subMenuText = (TextView) convertView.findViewById(R.id.account_view_listview_row_text);

        Typeface typeHeader = HSNTypefaces.getHsnFontMedium(mContext);
        subMenuText.setTypeface(typeHeader);
        // A null entry skips all binding, so a recycled row keeps its previous text and badge.
        SubMenu subMenu = mSubMenus.get(position);
        if (subMenu != null) {
            subMenuText.setText(subMenu.getName());
            subMenuText.setContentDescription(subMenu.getName());


            // The match is case-insensitive and on a substring, so "My Favorites" also matches.
            // The icon is only ever made visible here.
            if (subMenu.getName().toLowerCase().contains("favorites")) {
                ImageView favImage = (ImageView) convertView.findViewById(R.id.account_view_listview_row_image);
                if (favImage != null) {
                    favImage.setVisibility(View.VISIBLE);
                }
            }
            // The badge shows only for a positive count on a row whose name contains "alerts";
            // otherwise it is hidden.
            if(mAlertCount >0 && subMenu.getName().toLowerCase().contains("alerts")){

                TextView badgeTextView = (TextView) convertView.findViewById(R.id.account_view_listview_badge_count);
                if(badgeTextView !=null){
                    badgeTextView.setVisibility(View.VISIBLE);
                    // Counts 1 to 9 show as digits, for example 4 becomes "4". Any count of 10 or
                    // more collapses to "9+" in 9sp text with extra padding, for example 12
                    // becomes "9+".
                    if(mAlertCount <10) {
                        badgeTextView.setText(String.format("%s", mAlertCount));
                    }else{
                        int nTopPadding = HSNResHlpr.getPixelFromDips(3);
                        int nLeftPadding = HSNResHlpr.getPixelFromDips(6);
                        // Only the left and top padding change; the right and bottom keep their
                        // current values.
                        badgeTextView.setPadding(nLeftPadding, nTopPadding, badgeTextView.getPaddingRight(), badgeTextView.getPaddingBottom());
                        badgeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                        badgeTextView.setText("9+");
                    }
                }
            } else {
                TextView badgeTextView = (TextView) convertView.findViewById(R.id.account_view_listview_badge_count);
                if (badgeTextView != null) {
                    badgeTextView.setVisibility(View.GONE);
                }
            }
        }

        return convertView;

    }
    public void updateAlertCount(int alertCount){
        mAlertCount = alertCount;
        // notifyDataSetChanged makes the list call getView again, so the badges pick up the new
        // count without rebuilding the adapter.
        notifyDataSetChanged();
    }
}
