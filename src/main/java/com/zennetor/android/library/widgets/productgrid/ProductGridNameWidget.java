/*
 * Shows the product's top line as gray multi-line text with HTML markup removed. The two
 * constructors differ only in whether a screen multiplier is forwarded to SansTextView; both then
 * apply the same colour, size and line limit.
 */
package com.zennetor.android.library.widgets.productgrid;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.text.SansTextView;

@SuppressWarnings("ResourceType")
public class ProductGridNameWidget 

extends SansTextView {

    private static final int MDPI_TEXT_SIZE = 12;
    /**
     * Assigned in each constructor before createView, which reads it.
     */
    private final int _maxLines;
    
    
    
    /**
     * The variant without a multiplier calls the two-argument SansTextView constructor.
     */
    public ProductGridNameWidget(Context ctx, boolean useLDPI, int maxLines) {
    	
        super(ctx, useLDPI);
        _maxLines = maxLines;
        createView();
    }
    
    
    
    public ProductGridNameWidget(Context ctx, boolean useLDPI, float screenSizeMultpiler, int maxLines) {
    	
        super(ctx, useLDPI, screenSizeMultpiler);
        _maxLines = maxLines;
        createView();	
    }

    
    
    
    private void createView() {
        
    	// COLOR
        this.setTextColor(HSNColors.getHsnGray(this.getContext()));

        // SIZE
        this.setTextSize(MDPI_TEXT_SIZE);

        // LINES
        this.setSingleLine(false);
        // ProductGridListView passes 2, so long names wrap to a second line and are then cut.
        this.setMaxLines(_maxLines);
    }
    
    
    
    
    
    /**
     * We populate the PRODUCT WIDGET to the view.
     */
    public void populate(ProductWidget fromProductWidget) {
    	
        String copyString = fromProductWidget.getTopLine();
        // A null top line leaves the text unchanged, so a reused view keeps the previous product's
        // name.
        if (copyString != null) {
        	
            Spanned copyText = Html.fromHtml(copyString);
            // Casing is kept as given, unlike the uppercased callout and more-colours text.
            this.setText(copyText.toString());
        }
    }
}
