/*
 * Shows a product's note as bold single-style text, coloured and sized by what the note says. Text
 * matching "free shipping" is red and uppercased. "Standard S&H Included" is red at a smaller
 * size, with its casing kept. Any other note is orange and uppercased. A null or empty note hides
 * the view.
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

public class ProductGridNoteWidget

extends SansTextView {

    private static final int MDPI_TEXT_SIZE = 10;
    /**
     * Smaller size used only for the "Standard S&H Included" note.
     */
    private static final int MDPI_TEXT_SIZE_STANDARD_SH = 8;
    private final int _maxLines;
    
    
    public ProductGridNoteWidget(Context ctx, boolean useLDPI, float screenSizeMultiplier, int maxLines) {
    	
        super(ctx, useLDPI, screenSizeMultiplier);
        _maxLines = maxLines;
        createView();
    }
    
    
    
    
    
    private void createView() {
    
    	// SIZE
    	this.setTextSize(MDPI_TEXT_SIZE);
    
    	// LINES
    	this.setSingleLine(false);
    	// ProductGridListView passes 1.
    	this.setMaxLines(_maxLines);
    
    	// TYPE
    	this.setTypeface(null, Typeface.BOLD);
    }




    /**
     * We populate the PRODUCT NOTE to the view.
     */
    public void populate(ProductWidget fromProductWidget) {
    	
        String copyString = fromProductWidget.getNote();
        
        // Null and empty notes are both hidden, unlike flexpay, which hides only on null.
        if(copyString != null && copyString.length() > 0){
        	
            this.setVisibility(View.VISIBLE);
            Spanned copyText = Html.fromHtml(copyString);
            
            
            // Matching is done on the markup-free text and ignores case; for example "<b>Free
            // Shipping</b>" becomes "Free Shipping", matches, and displays as "FREE SHIPPING" in
            // red.
            if ("free shipping".equalsIgnoreCase(copyText.toString())) {
            	
            	this.setTextColor(HSNColors.getHsnRed(this.getContext()));
                this.setText(copyText.toString().toUpperCase());
            }
            
            
            else if("Standard S&H Included".equalsIgnoreCase(copyText.toString())) {
            	
            	// This note is shown at the smaller size and keeps its original casing.
            	this.setTextSize(MDPI_TEXT_SIZE_STANDARD_SH);
            	this.setTextColor(HSNColors.getHsnRed(this.getContext()));
                this.setText(copyText.toString());
            }
            
            else {
            	
            	// Any note that matches neither phrase is shown in orange and uppercased.
            	this.setTextColor(HSNColors.getHsnOrange(this.getContext()));
                this.setText(copyText.toString().toUpperCase());
            }
        } else{
            // The text is left as it was; only visibility changes.
            this.setVisibility(View.GONE);
        }
    }
}
