/*
 * Array adapter base for product grids that also keeps its own reference to the product widget
 * list it was built with, so that subclasses and callers can read the whole list back.
 */
package com.zennetor.android.library.adapters.productgrid;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zennetor.android.library.models.pagelayout.ProductWidget;

import java.util.ArrayList;

public class ProductGridBaseAdapter extends ArrayAdapter<ProductWidget>{

	private final ArrayList<ProductWidget> _products;
	
	public ProductGridBaseAdapter(Context ctx, ArrayList<ProductWidget> products) {
		super(ctx, -1, products);
		
		if(products != null){
			_products = products;
		} else {
			_products = null;
		}
	}

	public ArrayList<ProductWidget> getProductWidgets(){
		return _products;
	}
}
