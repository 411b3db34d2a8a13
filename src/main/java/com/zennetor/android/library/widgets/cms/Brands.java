package com.zennetor.android.library.widgets.cms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennetor.android.library.R;
import com.zennetor.android.library.adapters.cms.BreadBoxBrandsAdpt;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.pagelayout.BrandGroup;
import com.zennetor.android.library.models.pagelayout.BreadBoxLink;

import java.util.ArrayList;

/**
 * Shows every brand link from the given groups in one list under a "BRANDS" header row. The links
 * are merged once, in group order, when the view is built. Changes made later to the groups are
 * not shown.
 */
public class Brands extends RelativeLayout
{
    private Context _context;
    private ArrayList<BrandGroup> _brandGroups;

    public Brands(Context context, ArrayList<BrandGroup> brandGroups)
    {
        super(context);

        _context = context;
        _brandGroups = brandGroups;
        inflateView();
    }

    private void inflateView()
    {

        ArrayList<BreadBoxLink> links = new ArrayList<BreadBoxLink>();
        // A null brandGroups list throws here; an empty one yields a list showing only the header.
        for(BrandGroup brandGroup : _brandGroups)
        {
            links.addAll(brandGroup.getLinks());
        }

        BreadBoxBrandsAdpt _breadBoxBrandsAdpt = new BreadBoxBrandsAdpt(_context, links);
        ListView brandsList = new ListView(_context);

        //BRANDS
        TextView textViewBrandsHeader = new TextView(_context);
        textViewBrandsHeader.setText("BRANDS");
        textViewBrandsHeader.setBackgroundColor(HSNColors.getHsnBlack(_context));
        textViewBrandsHeader.setTextColor(HSNColors.getHsnWhite(_context));

        // Header rows need AbsListView.LayoutParams, the parameter type ListView uses for its
        // children.
        AbsListView.LayoutParams headerBrandsParams = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        Typeface typeBrandsHeader;

        typeBrandsHeader = HSNTypefaces.getHsnFontMedium(_context);
        textViewBrandsHeader.setTypeface(typeBrandsHeader, Typeface.BOLD);
        // Padding comes from HSNResHlpr for 5 on the left and 10 on the top and bottom, with none
        // on the right.
        textViewBrandsHeader.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(10), 0, HSNResHlpr.getDensityOnlyLayoutDimenInt(10));
        textViewBrandsHeader.setGravity(Gravity.CENTER_VERTICAL);
        textViewBrandsHeader.setTextSize(22);
        textViewBrandsHeader.setLayoutParams(headerBrandsParams);


        RelativeLayout.LayoutParams brandsParams =
                new RelativeLayout.LayoutParams(ViewGroup.
                        LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        // The header is added before setAdapter because older ListView versions reject a header
        // added after the adapter is set.
        brandsList.addHeaderView(textViewBrandsHeader);
        brandsList.setLayoutParams(brandsParams);
        brandsList.setAdapter(_breadBoxBrandsAdpt);
        brandsList.setScrollContainer(true);
        brandsList.setBackgroundColor(Color.WHITE);
        Drawable div = new ColorDrawable(getResources().getColor(R.color.divider_color));
        brandsList.setDivider(div);
        // The divider height is in pixels.
        brandsList.setDividerHeight(2);
        addView(brandsList);
    }
}
