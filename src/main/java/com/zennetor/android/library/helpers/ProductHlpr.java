/*
 * Groups static product helpers: dispatching on a search's product count, opening product pages
 * through LinkHlpr as web view links, splitting image lists, building red or plain flag label
 * spans, and loading product details by web product id. The detail flow keeps its own static
 * loader, separate from ProductHelper's, so each class's onPause cancels only loads it started;
 * results reach the ProductDetailListener as a detail, an error dialog or a network error.
 */
package com.zennetor.android.library.helpers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.Loader;

import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.PdHideOption;
import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.asyncloaders.ProductDetailLoader;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.interfaces.ErrorCallback;
import com.zennetor.android.library.interfaces.ProductDetailListener;
import com.zennetor.android.library.models.products.ProductDetail;
import com.zennetor.android.library.models.products.ProductDetailImage;
import com.zennetor.android.library.models.products.ProductFlag;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.models.programguide.TVProgramDetailProduct;
import com.zennetor.android.library.models.refinements.SearchResponse;

import java.util.ArrayList;

/**
 * Product Helper class.
 * Has static convenience methods to get various product details
 */
public class ProductHlpr
{

    /**
     * Holds the loader of the latest getProductDetail call; each call replaces it.
     */
    private static ProductDetailLoader _productDetailLoader = null;

    /**
     * What to do after a search, by the number of products it found
     */
    public interface CheckProductCountCallback
    {
        void actionForZeroCount(Intent refinementIntent);

        void actionForOneCount(Intent refinementIntent, SimpleProduct simpleProduct);

        /**
         * Reached with any count other than 0 and 1, so a negative total also lands here.
         */
        void actionForMoreThanOneCount(int count, Intent refinementIntent, SearchResponse searchResponse);
    }

    /**
     * Runs the search of the refinement intent on the calling (background) thread, then calls the
     * callback method matching the total product count.
     */
    public static void redirectOnProductCountBackground(Intent refinementIntent, CheckProductCountCallback callback) throws PathUrlException, DataException
    {
        // May throw PathUrlException or DataException before any callback runs, in which case no
        // callback is called.
        SearchResponse searchResponse = SearchResponseHlpr.getSearchResponse(refinementIntent);
        int count = searchResponse.getProducts().getTotalCount();

        // For example a total of 1 passes the search's first simple product with the intent; 0
        // passes only the intent.
        if (count == 0)
            callback.actionForZeroCount(refinementIntent);
        else if (count == 1)
            callback.actionForOneCount(refinementIntent, searchResponse.getFirstSimpleProduct());
        else
            callback.actionForMoreThanOneCount(count, refinementIntent, searchResponse);
    }

    /**
     * @deprecated - use {@link #goToProduct(Context, SimpleProduct, String, PdHideOption[], String)}
     */
    @Deprecated
    public static void goToProduct(Context context,
                                   String url)
    {
        // Opens the given URL as a plain web view link rather than through a product intent.
        LinkHlpr.processLink(context,
                LinkType.WebViewLink,
                false,
                IntentHlpr.getWebViewIntent(url,
                        false));
    }

    /**
     * Opens the product details page without any hide options.
     */
    public static void goToProduct(Context context,
                                   SimpleProduct simpleProduct,
                                   String landingPage,
                                   String passedSearchTerm)
    {
        goToProduct(context, simpleProduct, landingPage, null, passedSearchTerm);
    }

    /**
     * Opens the product details page, passing along the options to hide on it.
     */
    public static void goToProduct(Context context,
                                   SimpleProduct simpleProduct,
                                   String landingPage,
                                   PdHideOption[] hideOptions,
                                   String passedSearchTerm)
    {
        // The product intent carries the landing page, hide options and search term, and is
        // handled as a WebViewLink with false passed to processLink.
        LinkHlpr.processLink(context,
                LinkType.WebViewLink,
                false,
                IntentHlpr.getProductWebViewIntent(simpleProduct,
                        landingPage,
                        hideOptions,
                        passedSearchTerm));
    }


    public static ArrayList<ProductDetailImage> getProductImages(String additionalImages,
                                                                 String mainImage,
                                                                 int webPID)
    {
        // Falls back to mainImage when additionalImages is null or empty, so mainImage must then
        // be non-null.
        String product_image_data = additionalImages;
        if (product_image_data == null || product_image_data.length() == 0)
            product_image_data = mainImage;
        // The plus is in a character class because a bare + is a regex quantifier; "a.jpg+b.jpg+"
        // gives two names, as split drops trailing empty strings.
        String[] imageDataList = product_image_data.split("[+]");
        ArrayList<ProductDetailImage> image_list = new ArrayList<ProductDetailImage>();

        // Each name becomes one image tagged with the same webPID, in the string's order.
        for (String image : imageDataList)
        {
            ProductDetailImage pdi = new ProductDetailImage();
            pdi.setName(image);
            pdi.setWebPID(webPID);
            image_list.add(pdi);
        }
        return image_list;
    }

    /**
     * Builds the label span for the given product flag
     *
     * @return the label, colored red for sold out and free shipping flags
     */
    public static Spannable getProductFlagSpan(ProductFlag productFlag)
    {
        // A null flag gives null rather than an empty span.
        if (productFlag != null)
        {
            // Sold out and free shipping share the red branch; every other flag kind yields the
            // label uncolored.
            switch (productFlag.getProductFlagEnum())
            {
                case SoldOut:
                case FreeShipping:
                    SpannableString ss1 = new SpannableString(productFlag.getLabel().toString());
                    // The span covers the whole label, and INCLUSIVE_INCLUSIVE makes text later
                    // inserted at either end red too.
                    ss1.setSpan(new ForegroundColorSpan(Color.RED), 0, productFlag.getLabel().toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    return ss1;
                default:
                    SpannableString spannableString = new SpannableString(productFlag.getLabel().toString());
                    return spannableString;
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Checks in order: a named flag (red for sold out or free shipping, matched ignoring case,
     * else plain), then a free shipping note in red, then a "more colors" value uncolored, else
     * null.
     */
    public static Spannable getProductFlagSpan(TVProgramDetailProduct simpleProduct)
    {
        if ((simpleProduct.getFlag() != null) && simpleProduct.getFlag().getName() != null)
        {
            if (simpleProduct.getFlag().getName().equalsIgnoreCase("sold out") || simpleProduct.getFlag().getName().equalsIgnoreCase("free shipping"))
            {
                SpannableString ss1 = new SpannableString(simpleProduct.getFlag().getName());
                ss1.setSpan(new ForegroundColorSpan(Color.RED), 0, simpleProduct.getFlag().getName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                return ss1;
            }
            SpannableString spannableString = new SpannableString(simpleProduct.getFlag().getName());
            return spannableString;
        }
        // Reached only without a flag name, and getNote must then be non-null since
        // equalsIgnoreCase is called on it.
        if (simpleProduct.getNote().equalsIgnoreCase("free shipping"))
        {
            SpannableString ss1 = new SpannableString(simpleProduct.getNote());
            ss1.setSpan(new ForegroundColorSpan(Color.RED), 0, simpleProduct.getNote().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return ss1;
        }
        else if (simpleProduct.getMoreColors() != null && simpleProduct.getMoreColors().equalsIgnoreCase("more colors"))
        {
            SpannableString spannableString = new SpannableString(simpleProduct.getMoreColors());
            return spannableString;
        }
        else
        {
            return null;
        }
    }

    /**
     * Works like ProductHelper.getProductDetail but builds the loader from an int web product id;
     * the listener receives one of onProductDetailDone, onShowDataErrorDialog or
     * onHandleNetworkError per completion.
     */
    public static void getProductDetail(Context context,
                                        int webPID,
                                        final ProductDetailListener productDetailListener)
    {
        _productDetailLoader = new ProductDetailLoader(context, webPID);
        _productDetailLoader.registerListener(113, new Loader.OnLoadCompleteListener<ProductDetail>()
        {
            @Override
            public void onLoadComplete(@NonNull Loader<ProductDetail> loader
                    , @Nullable ProductDetail productDetail)
            {
                ProductDetailLoader productDetailLoader = (ProductDetailLoader) loader;

                if (productDetailLoader.getHasException())
                {
                    // When showDataError is true a dialog is requested; otherwise the failure is
                    // reported as a network error.
                    if (productDetailLoader.showDataError())
                    {
                        if (productDetail != null)
                        {
                            productDetailListener.onShowDataErrorDialog(getProductDetailLoaderErrorCallback(productDetailListener, productDetail), "Product Detail");
                        }
                        else
                        {
                            productDetailListener.onShowDataErrorDialog(getProductDetailLoaderErrorCallback(productDetailListener, null), "Product Detail");
                        }
                    }
                    else
                    {
                        productDetailListener.onHandleNetworkError();
                    }
                }
                else
                {
                    if (productDetail != null)
                    {
                        productDetailListener.onProductDetailDone(productDetail);
                    }
                    else
                    {
                        // A successful load with no data still reaches the listener as an empty
                        // ProductDetail.
                        productDetailListener.onProductDetailDone(new ProductDetail());
                    }
                }
            }
        });
    }

    /**
     * Only cancel has an effect: it ends the flow with the given detail, which is null when none
     * loaded.
     */
    private static ErrorCallback getProductDetailLoaderErrorCallback(final ProductDetailListener productDetailListener, final ProductDetail productDetail)
    {
        return new ErrorCallback()
        {
            @Override
            public void onTryAgain()
            {
            }

            @Override
            public void onCancel()
            {
                productDetailListener.onProductDetailDone(productDetail);
            }
        };
    }

    /**
     * Cancels only this class's latest loader and does nothing before the first getProductDetail
     * call.
     */
    public static void onPause()
    {
        if (_productDetailLoader != null)
        {
            _productDetailLoader.cancelLoad();
        }
    }
}
