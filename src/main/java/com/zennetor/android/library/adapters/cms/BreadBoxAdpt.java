/*
 * Shows department links from a list of BreadBoxLink entries, each row a private DepartmentItem
 * holding one clickable single-line text. The text is the link name plus the product count in
 * parentheses when there is one. Tapping it passes the row's link to LinkHlpr as a page-layout
 * intent. Rows are reused: getView rebinds the name and link on each call, and the click listener
 * reads the link field only when tapped. A recycled row therefore always opens the link from its
 * latest bind.
 */
package com.zennetor.android.library.adapters.cms;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.AutoResizeTextviewHlpr;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.IntentHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.pagelayout.BreadBoxLink;

import java.util.List;

public class BreadBoxAdpt extends ArrayAdapter<BreadBoxLink> {

    public BreadBoxAdpt(Context context, List<BreadBoxLink> breadBoxLinks) {
        super(context, -1, breadBoxLinks);
    }

    @Override
    public View getView(int nPosition, View convertView, ViewGroup parent) {
        DepartmentItem departmentItem = (DepartmentItem) convertView;
        if (departmentItem == null) {
            departmentItem = new DepartmentItem(getContext());
        }

        // Guards against a position past the end. In that case the row keeps whatever name and
        // link it last held.
        if (getCount() > nPosition) {
            BreadBoxLink link = getItem(nPosition);

            // For the name "Shoes" with count 42 the text becomes "Shoes (42)". With a null count
            // it becomes "Shoes " with a trailing space, because the format always inserts the
            // separator.
            String productCount = "";
            if (link.getProductCount() != null) {
                productCount = "(" + link.getProductCount().toString() + ")";
            }
            departmentItem.SetDepartmentName(String.format("%s %s",link.getLinkName(),productCount));
            departmentItem.SetDepartmentLink(link.getLink());
        }
        // These are raw pixels, not density units, and they are reapplied on every bind.
        departmentItem.setPadding(0, 10, 0, 10);

        return departmentItem;
    }

    /**
     * Each item keeps its own link string, so the adapter needs no position lookup when a row is
     * tapped.
     */
    private class DepartmentItem extends LinearLayout {

        private AutoResizeTextviewHlpr _textViewDepartmentName;
        /**
         * This stays null until the first SetDepartmentLink call.
         */
        private String _departmentLink;

        public DepartmentItem(Context context) {
            super(context);

            _textViewDepartmentName = new AutoResizeTextviewHlpr(context);
            _textViewDepartmentName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // _departmentLink is read at click time, not captured when the listener is
                    // made.
                    LinkHlpr.processLink(getContext(), LinkType.PageLayout, false, IntentHlpr.getPageLayoutIntent(_departmentLink));
                }
            });

            Typeface typeHeader = HSNTypefaces.getHsnFontMedium(context);
            _textViewDepartmentName.setTypeface(typeHeader, Typeface.NORMAL);
            _textViewDepartmentName.setTextColor(HSNColors.getHsnGray(context));
            _textViewDepartmentName.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(5), 0, HSNResHlpr.getDensityOnlyLayoutDimenInt(5), 0);
            _textViewDepartmentName.setGravity(Gravity.CENTER_VERTICAL);
            _textViewDepartmentName.setSingleLine();
            // The size is converted from 18sp to pixels here, then passed to setTextSize
            // as a pixel value.
            _textViewDepartmentName.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
            // The text fills the row's width at a fixed height of 30, converted by
            // getDensityOnlyLayoutDimenInt.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, HSNResHlpr.getDensityOnlyLayoutDimenInt(30));

            addView(_textViewDepartmentName, params);
        }

        public void SetDepartmentName(String name) {
            _textViewDepartmentName.setText(name);
        }

        public void SetDepartmentLink(String link) {
            _departmentLink = link;
        }
    }
}
