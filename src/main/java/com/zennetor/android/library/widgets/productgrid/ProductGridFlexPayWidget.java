/*
 * Shows a product's flexpay copy as bold black text, with HTML removed and a line limit set by the
 * caller. The view is hidden when the product has no flexpay text.
 */
package com.zennetor.android.library.widgets.productgrid;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.text.SansTextView;

public class ProductGridFlexPayWidget 

extends 

SansTextView {

    private static final int MDPI_TEXT_SIZE = 8;

    /**
     * Line limit from the constructor. It is assigned before createView runs, because createView
     * passes it to setMaxLines.
     */
    private final int _maxLines;
    
    
    public ProductGridFlexPayWidget(Context ctx, boolean useLDPI, float screenSizeMultipler, int maxLines) {
        
    	super(ctx, useLDPI, screenSizeMultipler);
        _maxLines = maxLines;
        createView();
    }

    
    
    
    
    private void createView() {
    	
    	// COLOR
        this.setTextColor(HSNColors.getHsnBlack(this.getContext()));
        
        // SIZE
        this.setTextSize(MDPI_TEXT_SIZE);

        // LINES
        this.setSingleLine(false);
        // ProductGridListView passes 1, so longer copy is cut at one line.
        this.setMaxLines(_maxLines);
        
        // TYPE
        this.setTypeface(null, Typeface.BOLD);
        
    }





    /**
     * We populate the PRODUCT WIDGET to the view.
     */
    public void populate(ProductWidget fromProductWidget) {
    	
        String copyString = fromProductWidget.getFlexpay();
        
        // Only null hides the view. An empty string still shows it, with no text.
        if(copyString!=null){
        	
            this.setVisibility(View.VISIBLE);
            // Markup is removed and the text keeps its original casing, unlike the callout and
            // more-colours widgets.
            Spanned copyText = Html.fromHtml(copyString);
            this.setText(copyText.toString());
        }
        
        else{
        	
            this.setText("");
            // The text is cleared as well, so a reused view carries no earlier product's flexpay
            // text.
            this.setVisibility(View.GONE);
        }
    }
}
