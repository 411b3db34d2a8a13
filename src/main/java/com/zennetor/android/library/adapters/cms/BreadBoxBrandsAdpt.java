/*
 * Shows brand links from a list of BreadBoxLink entries, each row a private BrandItem with the
 * brand name on the left and a ">" caret on the right. Both text views are clickable and pass the
 * same stored link to LinkHlpr as a page-layout intent, so tapping anywhere on the row opens the
 * brand. getView reuses rows and rebinds only the name and link. Styling is applied once in the
 * BrandItem constructor.
 */
package com.zennetor.android.library.adapters.cms;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.IntentHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.pagelayout.BreadBoxLink;

import java.util.List;

public class BreadBoxBrandsAdpt extends ArrayAdapter<BreadBoxLink> {

    public BreadBoxBrandsAdpt(Context context, List<BreadBoxLink> breadBoxLinks) {
        super(context, -1, breadBoxLinks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandItem brandItem = (BrandItem) convertView;
        if (brandItem == null) {
            brandItem = new BrandItem(getContext());
        }

        // Guards against a position past the end. In that case the row keeps its last name and
        // link.
        if (getCount() > position) {
            BreadBoxLink brand = getItem(position);
            // Only the link name is shown. Any product count on the link is ignored here.
            brandItem.SetBrandName(brand.getLinkName());
            brandItem.SetBrandLink(brand.getLink());
        }
        // These are raw pixels, not density units, and they are reapplied on every bind.
        brandItem.setPadding(0, 10, 0, 10);

        return brandItem;
    }

    private class BrandItem extends LinearLayout {

        private TextView _textViewBrandName;
        private TextView _textViewBrandCarat;
        /**
         * Both click listeners share this field and read it at click time, so rebinding a recycled
         * row changes where either tap leads.
         */
        private String _brandLink;

        public BrandItem(Context context) {
            super(context);

            _textViewBrandName = new TextView(context);
            _textViewBrandName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkHlpr.processLink(getContext(), LinkType.PageLayout, false, IntentHlpr.getPageLayoutIntent(_brandLink));
                }
            });
            Typeface typeBrandName = HSNTypefaces.getHsnFontMedium(context);
            _textViewBrandName.setTypeface(typeBrandName, Typeface.NORMAL);
            _textViewBrandName.setTextColor(HSNColors.getHsnGray(getContext()));
            // The only padding on the name is on its left side: 15 units, converted by
            // getDensityOnlyLayoutDimenInt.
            _textViewBrandName.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(15), 0, 0, 0);
            _textViewBrandName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // The single-argument setTextSize takes scaled pixels, so this is 20sp.
            _textViewBrandName.setTextSize(20);
            // The name wraps its width, so the caret added next starts right after it, and both
            // share a fixed height of 40 units.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, HSNResHlpr.getDensityOnlyLayoutDimenInt(40));

            addView(_textViewBrandName, params);

            // The caret is the second child of the row's default horizontal LinearLayout. It fills
            // the remaining width, so right gravity pushes ">" to the row's right edge.
            _textViewBrandCarat = new TextView(context);
            _textViewBrandCarat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkHlpr.processLink(getContext(), LinkType.PageLayout, false, IntentHlpr.getPageLayoutIntent(_brandLink));
                }
            });
            Typeface typeBrandCarat = HSNTypefaces.getHsnFontMedium(context);
            _textViewBrandCarat.setTypeface(typeBrandCarat, Typeface.BOLD);
            _textViewBrandCarat.setTextColor(HSNColors.getHsnGray(getContext()));
            // The 20-unit right padding keeps the caret away from the row's right edge.
            _textViewBrandCarat.setPadding(0, 0, HSNResHlpr.getDensityOnlyLayoutDimenInt(20), 0);
            _textViewBrandCarat.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            _textViewBrandCarat.setText(">");
            _textViewBrandCarat.setTextSize(20);
            // The params variable is reused for a fresh object; the name's params object is not
            // changed.
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, HSNResHlpr.getDensityOnlyLayoutDimenInt(40));

            addView(_textViewBrandCarat, params);
        }

        /**
         * Sets only the visible name; the link must be set separately through SetBrandLink.
         */
        public void SetBrandName(String name) {
            _textViewBrandName.setText(name);
        }

        public void SetBrandLink(String link) {
            _brandLink = link;
        }
    }
}
