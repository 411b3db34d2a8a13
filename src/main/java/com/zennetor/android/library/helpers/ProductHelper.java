/*
 * Static helpers that open product pages, build refinement intents and fetch product details.
 * Every goToProduct overload hands a web view intent from IntentHlpr to LinkHlpr.processLink as a
 * WebViewLink. getProductDetail keeps its loader in one static field, so a second call replaces
 * the reference and onPause cancels only the newest load; each outcome reaches the
 * ProductDetailListener as a result, an error dialog or a network error.
 */
package com.zennetor.android.library.helpers;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.Loader;

import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.PdHideOption;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.asyncloaders.ProductDetailLoader;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.refinement.HSNRefinement;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.interfaces.ErrorCallback;
import com.zennetor.android.library.interfaces.ProductDetailListener;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.models.products.ProductDetail;
import com.zennetor.android.library.models.programguide.TVProgramDetailProduct;

public class ProductHelper
{

    /**
     * Shared by all callers of getProductDetail; null until the first call.
     */
    private static ProductDetailLoader _productDetailLoader = null;

    public static void goToProduct(Context context
                                   , String url)
    {
        LinkHlpr.processLink(context
                , LinkType.WebViewLink
                , false
                , IntentHlpr.getWebViewIntent(url
                        , false));
    }

    /**
     * Same as the overload with a promo ID, passing null for it.
     */
    public static void goToProduct(Context context
                                   , ProductWidget productWidget
                                   , String landingPage
                                   , PdHideOption[] hideOptions
                                   , String passedSearchTerm)
    {
        LinkHlpr.processLink(context
                , LinkType.WebViewLink
                , false
                , IntentHlpr.getProductWebViewIntent(productWidget
                        , landingPage
                        , hideOptions
                        , passedSearchTerm
                        , null));
    }

    public static void goToProduct(Context context
                                   , ProductWidget productWidget
                                   , String landingPage
                                   , PdHideOption[] hideOptions
                                   , String passedSearchTerm
                                   , String promoId)
    {
        LinkHlpr.processLink(context
                , LinkType.WebViewLink
                , false
                , IntentHlpr.getProductWebViewIntent(productWidget
                        , landingPage
                        , hideOptions
                        , passedSearchTerm
                        , promoId));
    }

    /**
     * TV program products use their own IntentHlpr overload, which takes no promo ID.
     */
    public static void goToProduct(Context context
                                   , TVProgramDetailProduct tvProgramDetailProduct
                                   , String landingPage
                                   , PdHideOption[] hideOptions
                                   , String passedSearchTerm)
    {
        LinkHlpr.processLink(context
                , LinkType.WebViewLink
                , false
                , IntentHlpr.getProductWebViewIntent(tvProgramDetailProduct
                        , landingPage
                        , hideOptions
                        , passedSearchTerm));
    }

    /**
     * catalogId must be non-null, and keyword too when catalogId is empty, since equalsIgnoreCase
     * is called on them. When both are empty the intent carries only pageName as its URL;
     * otherwise it carries the refinement, search term and sort, so catalogId "" with keyword
     * "shoes" still takes the refinement branch.
     */
    public static Intent getPageLayoutRefinement(String title
                                                 , String pageName
                                                 , String catalogId
                                                 , String keyword
                                                 , String sortType)
    {
        Intent refinementIntent = new Intent();
        RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(refinementIntent);

        if (catalogId.equalsIgnoreCase("") && keyword.equalsIgnoreCase(""))
        {
            refinementIntentHelper.setUrl(pageName);
        }
        else
        {
            refinementIntentHelper.setRefinement(catalogId);
            refinementIntentHelper.setSearchTerm(keyword);
            refinementIntentHelper.setProductGridSortType(ProductGridSortType.fromSort(sortType));
        }

        // The title is set only for a non-null, non-empty value; otherwise the intent gets none.
        if (title != null && !GenHlpr.isStringEmpty(title))
        {
            refinementIntentHelper.setTitle(title);
        }

        HSNRefinement.clearPageLayoutResponse(refinementIntent);

        return refinementIntent;
    }

    /**
     * The listener receives exactly one of onProductDetailDone, onShowDataErrorDialog or
     * onHandleNetworkError per completion.
     */
    public static void getProductDetail(Context context
                                        , String productId
                                        , final ProductDetailListener productDetailListener)
    {
        _productDetailLoader = new ProductDetailLoader(context, productId);
        _productDetailLoader.registerListener(113, new Loader.OnLoadCompleteListener<ProductDetail>()
        {
            @Override
            public void onLoadComplete(@NonNull Loader<ProductDetail> loader, @Nullable ProductDetail productDetail)
            {
                ProductDetailLoader productDetailLoader = (ProductDetailLoader)loader;

                if (productDetailLoader.getHasException())
                {
                    // showDataError decides between the error dialog and the network-error path.
                    if (productDetailLoader.showDataError())
                    {
                        // Either branch passes the loaded detail to the dialog's callback; when it
                        // is null the callback carries null.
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
                        // On success a null result becomes an empty ProductDetail, so the listener
                        // is not handed null here.
                        productDetailListener.onProductDetailDone(new ProductDetail());
                    }
                }
            }
        });
    }

    /**
     * Returns a new array on each call, so callers may change it without affecting others.
     */
    public static PdHideOption[] getPdHideOptions()
    {
        PdHideOption[] options = new PdHideOption[]{PdHideOption.share
                , PdHideOption.more
                , PdHideOption.expanddesc};
        return options;
    }

    /**
     * Cancel finishes the flow with the given detail, which may be null unlike on the success
     * path; try again does nothing here.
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
     * Cancels only the loader from the latest getProductDetail call; does nothing before the first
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
