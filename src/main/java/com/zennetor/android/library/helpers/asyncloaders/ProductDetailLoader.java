/*
 * Loads product details in the background for one product id, given as an int or a string. When
 * the fetch or parse fails, it returns null and records the failure in the base loader.
 */
package com.zennetor.android.library.helpers.asyncloaders;

import android.content.Context;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.models.products.ProductDetail;
import com.zennetor.android.library.persistance.ProductDetailJsonParser;

public class ProductDetailLoader
        extends HSNBaseLoader<ProductDetail> {

    private static final String LOG_TAG = "ProductDetailLoader";

    /**
     * variable that saves the productId.
     */
    private String _productId;

    public ProductDetailLoader(Context ctx,
                               int webPID) {

        super(ctx);
        // An int id is kept as its decimal string, for example 12345 becomes "12345", so both
        // constructors lead to the same URL lookup.
        _productId = String.valueOf(webPID);
        onForceLoad();
    }

    public ProductDetailLoader(Context ctx,
                               String productId) {

        super(ctx);
        _productId = productId;
        onForceLoad();
    }

    /*
     * implement loadInBackground
     */
    @Override
    public ProductDetail loadInBackground() {

        ProductDetail productDetail;
        ProductDetailJsonParser parser = new ProductDetailJsonParser();

        try {

            // The parser fills a new ProductDetail from the URL that HSNApiPathHelper builds from
            // the id; success leaves any earlier saved exception in place.
            productDetail = parser.parseJSON(new ProductDetail(),
                    HSNApiPathHelper.getProductDetailUrl(_productId));

        } catch (PathUrlException ex) {
            setPathUrlException(ex);
            productDetail = null;
        } catch (DataException ex) {
            setDataException(ex);
            productDetail = null;
        }

        return productDetail;
    }

}
