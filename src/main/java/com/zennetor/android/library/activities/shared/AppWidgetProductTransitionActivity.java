/*
 * Acts as a pass-through screen opened from a home-screen app widget. On each resume it sends the
 * user to NoConnectionAct when there is no network. Otherwise it reads the product id and name
 * from the intent extras, records a metrics event and opens that product through ProductHlpr.
 * onPause calls finish, so the activity leaves the back stack once the next screen covers it.
 */
package com.zennetor.android.library.activities.shared;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;

import com.zennetor.android.library.helpers.CoreMetricsHlpr;
import com.zennetor.android.library.helpers.ProductHlpr;
import com.zennetor.android.library.helpers.network.HSNNetwork;
import com.zennetor.android.library.interfaces.ActListener;
import com.zennetor.android.library.models.products.SimpleProduct;

public class AppWidgetProductTransitionActivity extends Activity implements ActListener {

	private boolean _isActivityRunning = false;
	
	@Override
	public void onPause()
    {
        super.onPause();
        
        _isActivityRunning = true;
        finish();
    }

    @Override
    public void onResume()
    {
    	super.onResume();
    	
        _isActivityRunning = true;
        
        if (!HSNNetwork.hasNetwork())
		{
        	// Go to no network activity
        	startActivity(new Intent(this, NoConnectionAct.class));
		} 
        else 
        {
        	// Go to product            	
            goToProduct();
        }
    }
    
	public void goToProduct() {

		// Get activity data
		String appWidget 	= getIntent().getStringExtra("AppWidget");
		// A missing "WebPID" extra gives 0, which is passed on to the product as is.
		int webpid	 		= getIntent().getIntExtra("WebPID", 0);
		String productName 	= getIntent().getStringExtra("ProductName");
		
		// Convert html
        if (productName != null)
        {
        	// Product names may carry HTML markup or entities; toString keeps only the text, so "A
        	// &amp; B" becomes "A & B".
        	Spanned nameSpaned = Html.fromHtml(productName);
        	productName = nameSpaned.toString();
        }
        
        // Create product data
        SimpleProduct simpleProduct = new SimpleProduct();
        simpleProduct.setWebPID(webpid);
        simpleProduct.setProductName(productName);
        
        // Record Core Metrics
        CoreMetricsHlpr.recordCoreMetrics(this, "1", "TABLETAPP|AppWidget", String.format("%s", appWidget));
        String origin = "AndroidWidget|" + appWidget;
        
        // Goto product
        ProductHlpr.goToProduct(this, simpleProduct, origin, null);
	}

	@Override
	public boolean getIsActRunning() {
		return _isActivityRunning;
	}
}
