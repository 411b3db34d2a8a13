/*
 * ArrayAdapter of SimpleProduct that keeps its own reference to the list it was given and returns
 * it from getSimpleProducts, for subclasses that supply their own getView.
 */
package com.zennetor.android.library.adapters.products;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zennetor.android.library.models.products.SimpleProduct;

import java.util.ArrayList;

public class SimpleProductBaseAdpt extends ArrayAdapter<SimpleProduct>{
	
	private final ArrayList<SimpleProduct> _simpleProducts;
	public SimpleProductBaseAdpt(Context ctx, ArrayList<SimpleProduct> simpleProducts) {
		super(ctx, -1, simpleProducts);
		
		_simpleProducts = simpleProducts;
	}
	
	public ArrayList<SimpleProduct> getSimpleProducts(){
		return _simpleProducts;
	}
	

}
