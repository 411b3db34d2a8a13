/*
 * Shows a product's flag as a small bold white label whose background colour, casing and typeface
 * depend on the flag's class name. populate reads the flag's name and class name. An empty or
 * missing name hides the label. Otherwise setupCalloutDisplay paints the background, then sets the
 * text, then makes the view visible. The same instance is repopulated for each product, so every
 * path sets visibility explicitly.
 */
package com.zennetor.android.library.widgets.productgrid;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.text.SansTextView;

@SuppressWarnings("ResourceType")
public class ProductGridCalloutWidget 

extends SansTextView {

	/**
	 * Label text size, applied once in createView and not changed by populate.
	 */
	private static final int MDPI_TEXT_SIZE = 8;	
	
	public ProductGridCalloutWidget(Context ctx, boolean useLDPI, float screenSizeMultiplier) {
		
		super(ctx, useLDPI, screenSizeMultiplier);
		// The bold style set here is replaced by a font from HSNTypefaces whenever a callout is
		// shown, so it only matters until the first visible populate.
		createView();
	}
	
	private void createView() {
	
		// COLOR
		this.setTextColor(HSNColors.getHsnWhite(this.getContext()));

		// SIZE
		this.setTextSize(MDPI_TEXT_SIZE);
		
		// TYPE
		this.setTypeface(null, Typeface.BOLD);
	}

	
	
	
	
	/**
	 * We populate the PRODUCT WIDGET to the view.
	 */
    public void populate(ProductWidget fromProductWidget) {
    	
    	// Stays null when the product has no flag, which sends populate down the hide path.
    	String flagStatus = null;
    	if(fromProductWidget.getFlag() != null){
    		flagStatus = fromProductWidget.getFlag().getName();
    	}

    	// Normalised to an empty string when a flag exists, so toLowerCase and equalsIgnoreCase
    	// further down never see null. When there is no flag it stays null, but the empty name
    	// hides the view before it is used.
    	String className = null;
    	if(fromProductWidget.getFlag() != null) {
    		className = fromProductWidget.getFlag().getClassName();
    		if(className == null) {
    			className = "";
    		}
    	}

    	
    	
		// Only the name decides visibility; a flag with a name but a null class name falls through
		// to the default colour below.
		if(TextUtils.isEmpty(flagStatus)) {
			
			// Clearing the text as well as hiding keeps a previous product's label from showing if
			// visibility is later changed elsewhere.
			this.hideCallout();
		}
		
		else {
			
			// Passes the class name for styling and the flag name as the visible text.
			this.setupCalloutDisplay(className, flagStatus);
		}
    }




	private void hideCallout() {
	    
		// Hidden with GONE so the callout takes no space in the icon row.
		this.setText("");
		this.setVisibility(View.GONE);
	}

	
	
	
	
	private void setupCalloutDisplay(String className, String calloutText){
	    
		// Resolves to the private String overload, not View.setBackgroundColor(int), because the
		// argument is a String.
		this.setBackgroundColor(className);
		this.setTextDisplay(className, calloutText);	    
	    this.setVisibility(View.VISIBLE);
	}

	
	
	
	
	 private void setBackgroundColor(String className) {
		 
		 	// Matching is case-insensitive through toLowerCase; for example "Sold-Out" becomes
		 	// "sold-out" and picks red. An empty class name matches no case and falls to the blue
		 	// default.
		 	switch(className.toLowerCase()) {
		     
		 		case "bonus-buy":
		 			  this.setBackgroundColor(HSNColors.getHsnBlue(getContext()));
		 			  break;
		         
		 		case "cust-pick":
		 			  this.setBackgroundColor(HSNColors.getHsnBlue(getContext()));
		 			  break;
		         
		 		case "hsn-event":
		 			  this.setBackgroundColor(HSNColors.getHsnGreen(getContext()));
		 			  break;
			         
			    case "this-day-only":
				 	  this.setBackgroundColor(HSNColors.getHsnRed(getContext()));
					  break;
			         
			    case "sold-out":
				 	  this.setBackgroundColor(HSNColors.getHsnRed(getContext()));
					  break;
			         
			    case "pre-order":
				 	  this.setBackgroundColor(HSNColors.getHsnPink(getContext()));
					  break;
			         
			    case "pre-sale":
				 	  this.setBackgroundColor(HSNColors.getHsnPink(getContext()));
					  break;
			         
			    case "smart-deal":
				 	  this.setBackgroundColor(HSNColors.getHsnRed(getContext()));
					  break;
			         
			    case "clearance":
				 	  this.setBackgroundColor(HSNColors.getHsnRed(getContext()));
					  break;
			                 
			    case "tspresale":
				 	  this.setBackgroundColor(HSNColors.getHsnRed(getContext()));
					  break;
			                 
			    // Only the exact class "todays-special" gets merlot; "todays-special-2" below is a
			    // separate case and gets red.
			    case "todays-special":
					  this.setBackgroundColor(HSNColors.getHsnMerlot(getContext()));
					  break;
			                 
			    case "todays-special-2":
					  this.setBackgroundColor(HSNColors.getHsnRed(getContext()));
					  break;
			                 
			    case "show-stopper":
					  this.setBackgroundColor(HSNColors.getHsnBlue(getContext()));
					  break;
			                 
			    default:
					  this.setBackgroundColor(HSNColors.getHsnBlue(getContext()));
					  break;
		 	}
		 
	 }




	private void setTextDisplay(String className, String calloutText) {
	    
		// Html.fromHtml removes markup so only the plain label text is kept; for example
		// "<b>New</b>" displays as "NEW".
		Spanned copyText = Html.fromHtml(calloutText);
	    
		// Only an exact "todays-special" (in any case) is shown lowercase in the bold font; every
		// other class, "todays-special-2" included, is shown uppercase in semibold.
		if(className.equalsIgnoreCase("todays-special")) {
			
			this.setText(copyText.toString().toLowerCase());
			this.setTypeface(HSNTypefaces.getHsnFontBold(this.getContext()));
		}
	    
		else {
			
			this.setText(copyText.toString().toUpperCase());
			this.setTypeface(HSNTypefaces.getHsnFontSemiBold(this.getContext()));
		}
	}
}
