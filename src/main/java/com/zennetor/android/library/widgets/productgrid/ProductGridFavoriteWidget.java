/*
 * Heart toggle showing whether a product is in the favourites list held by the HSNFavorites
 * singleton. populate records the product, brand and category ids, then scans the stored
 * favourites to pick a solid or outline heart. A click uses those recorded ids, so populate must
 * run first. The click calls AddRemoveFavoriteApi, re-scans the local list, sends an analytics
 * event, and then removes or adds the product locally while flipping the icon.
 */
package com.zennetor.android.library.widgets.productgrid;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.ReferenceCheckerHelper;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.favs.HSNFavorites;
import com.zennetor.android.library.models.favorites.FavoriteProduct;
import com.zennetor.android.library.models.pagelayout.ProductWidget;

import java.util.List;

public class ProductGridFavoriteWidget 
	
	extends 
		
			ImageView {

	/**
	 * Kept to reach the HSNFavorites singleton from both populate and the click listener.
	 */
	private Context _ctx;
	/**
	 * Product, brand and category ids are written by populate and read by the click listener when
	 * it sends the analytics event.
	 */
	private Integer _productId;
	private Integer _brandId;
	/**
	 * Written only when the product has categories, so otherwise it keeps its earlier value.
	 */
	private String _categoryId;
	
	private static final String METRIC_CATEGORY = "product";
	private static final String METRIC_ACTION = "togglefavorite";

	public ProductGridFavoriteWidget(Context ctx) {
		super(ctx);
		_ctx = ctx;
		createView();
	}

	private void createView() {
		  // Starts as an outline heart until populate finds the product in the favourites.
		  this.setBackgroundResource(R.drawable.heart_outline);
		  
		  this.setOnClickListener(clickListener);
		
	}
	
	
	
	/**
	 * We populate the PRODUCT WIDGET to the view.
	 */
    public void populate(ProductWidget fromProductWidget) {
    	
    	_productId = fromProductWidget.getIdentity();
    	
    	// The brand id string is parsed outside the try block, so a non-numeric id makes parseInt
    	// throw out of populate.
    	_brandId  = (fromProductWidget.getBrand() != null) ? Integer.parseInt(fromProductWidget.getBrand().getId()) : null;
    	
    	if(fromProductWidget.getCategories() != null && !fromProductWidget.getCategories().isEmpty()) {
    		
    		// Takes the last category in the list; for categories [A, B, C] it records C's id.
    		_categoryId = fromProductWidget.getCategories().get(fromProductWidget.getCategories().size() - 1).getId();
    	}
    	
    	try {
    		
    		// Inside the try, any exception thrown while the favourites are fetched or scanned is
    		// caught, and the heart keeps whatever image it last had.
    		List<FavoriteProduct> productFavorites = HSNFavorites.getInstance(_ctx).getFavorites().getFavoriteProducts();
			
			boolean isFavorite = false;
			// Entries with a null product id are skipped. Integer.equals compares values, and the
			// loop stops at the first match.
			for(FavoriteProduct favoriteProduct : productFavorites) {
				
				if(favoriteProduct.getProductId() != null) {
				
					if(favoriteProduct.getProductId().equals(_productId)) {
						
						isFavorite = true;
						break;
					}
					
					else {
						
						isFavorite = false;
					}
				}
			}
			
	    	if(isFavorite) {
	  		  
	  		  this.setBackgroundResource(R.drawable.heart_solid);
	  		  
	  		  
	  	  } else {
	  		  
	  		  this.setBackgroundResource(R.drawable.heart_outline);
	  	  }
    		
    	} catch(Exception ex) {}
    	  
    }

	
    
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The API toggle is requested before the local list is checked, so the local add or
			// remove below follows it.
			HSNFavorites.getInstance(_ctx).AddRemoveFavoriteApi(_productId);
			boolean isFavorite = false;
			FavoriteProduct delFav = null;
			
			// When the favourites or their product list are null, nothing else happens: no
			// analytics event is sent and the icon does not change.
			if(HSNFavorites.getInstance(_ctx).getFavorites() != null && HSNFavorites.getInstance(_ctx).getFavorites().getFavoriteProducts() != null) {
				for(FavoriteProduct favoriteProduct : HSNFavorites.getInstance(_ctx).getFavorites().getFavoriteProducts()) {
					
					if(favoriteProduct.getProductId() != null) {
						
						if(favoriteProduct.getProductId().equals(_productId)) {
						
							delFav = favoriteProduct;
							isFavorite = true;
							break;
						}
						
						else {
							
							isFavorite = false;
						}
					}
				}
				
				 // The sixth argument is "0" when the product was already a favourite (a removal)
				 // and "1" when it is being added. Product and brand ids are sent as strings, or
				 // null when absent.
				 ConcourseAnalytics.getInstance().trackEvent(
	                        ProductGridFavoriteWidget.this.getContext(),
	                        "metric",
	                        METRIC_ACTION,
	                        ReferenceCheckerHelper.isNotNull(_productId) ? _productId.toString() : null,
	                        METRIC_CATEGORY,
	                        isFavorite ? "0" : "1",
	                        "0",
	                        null,
	                        null,
	                        _categoryId,
	                        null,
	                        null,
	                        null,
	                        null,
	                        null,
	                        ReferenceCheckerHelper.isNotNull(_brandId) ? _brandId.toString() : null
	                );
				 
				// A removal passes the matched entry object itself, while an add passes only the
				// product id.
				if(isFavorite) {
					 
					 HSNFavorites.getInstance(_ctx).RemoveFavorite(delFav);
			    	 ProductGridFavoriteWidget.this.setBackgroundResource(R.drawable.heart_outline);
					 
				 } else {
					 
					 HSNFavorites.getInstance(_ctx).AddFavorite(_productId);
			    	 ProductGridFavoriteWidget.this.setBackgroundResource(R.drawable.heart_solid);
				 }
				 
				
			}
			
			
		}
	};

}
