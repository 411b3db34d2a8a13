/*
 * Shows a zoomable image flipper for one product inside a blank frame layout. The images come from
 * the host activity's intent through ProdZoomIntentHlpr. A positive web product id starts a
 * product-detail request, and its images fill the widget when the listener reports the result.
 * Otherwise, images built from the intent's image list and name are shown directly. Request errors
 * go to the host activity through the BaseActListener captured in onAttach.
 */
package com.zennetor.android.library.activities.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.ProductHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.intents.ProdZoomIntentHlpr;
import com.zennetor.android.library.interfaces.BaseActListener;
import com.zennetor.android.library.interfaces.ErrorCallback;
import com.zennetor.android.library.interfaces.ProductDetailListener;
import com.zennetor.android.library.models.products.ProductDetail;
import com.zennetor.android.library.models.products.ProductDetailImage;
import com.zennetor.android.library.widgets.product.altimages.AltImgZoomFlipperWithVideoWidget;

import java.util.ArrayList;

public class ProductZoomImageFragment extends BaseFragment
{
    private AltImgZoomFlipperWithVideoWidget _altImgZoomFlipperWithVideoWidget = null;
	/**
	 * The host activity, cast in onAttach. It stays null if the activity does not implement
	 * BaseActListener, because the ClassCastException is swallowed.
	 */
	private BaseActListener baseActListener;

    public static ProductZoomImageFragment newInstance()
    {
        ProductZoomImageFragment productZoomImageFragment = new ProductZoomImageFragment();
        return productZoomImageFragment;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        try
        {
        	baseActListener = (BaseActListener) activity;
        }
        catch (ClassCastException e)
        {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // The widget is built first and then added to mainlayout. It is held in a field so
        // rotation can reach it later.
        _altImgZoomFlipperWithVideoWidget = new AltImgZoomFlipperWithVideoWidget(getActivity(), HSNResHlpr.getAppscreenSizeMultiplier2());
        _altImgZoomFlipperWithVideoWidget.setBackgroundColor(0xFFCACACA);

        View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
        FrameLayout _frameLayout = (FrameLayout) rootView.findViewById(R.id.mainlayout);
        _frameLayout.addView(_altImgZoomFlipperWithVideoWidget);

        // Unpack parameters from intent
        ProdZoomIntentHlpr intHlpr = new ProdZoomIntentHlpr(this.getActivity().getIntent());

        // A positive id means the images are fetched. Zero or below uses the images carried in the
        // intent.
        if (intHlpr.getWebPID() > 0)
        {
            ProductHlpr.getProductDetail(getActivity(), intHlpr.getWebPID(), new ProductDetailListener()
            {
                @Override
                public void onShowDataErrorDialog(ErrorCallback callback, String message)
                {
                	baseActListener.showDataErrorDialog(callback, message);
                }

                @Override
                public void onHandleNetworkError()
                {
                	baseActListener.handleNetworkError();
                }

                @Override
                public void onProductDetailDone(ProductDetail productDetail)
                {
                    // Only a non-null image list is passed on, and showProductZoom also ignores an
                    // empty one.
                    if (productDetail.getImages() != null)
                    {
                        showProductZoom(productDetail.getImages());
                    }
                }
            });
        }
        else
        {
            // The web id passed here is zero or below, since the positive case took the other
            // branch.
            showProductZoom(ProductHlpr.getProductImages(intHlpr.getImageList(), intHlpr.getImageName(), intHlpr.getWebPID()));
        }

        return rootView;
    }

	// ****************************************
	// EVENTS
	// ****************************************
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		// The shared HSNScreen helper is told about the change before the widget handles its own
		// rotation.
		HSNScreen.onConfigurationChanged();
		
		_altImgZoomFlipperWithVideoWidget.onRotation();
	}
    
    @Override
    public void onPause()
    {
        super.onPause();
        // A static ProductHlpr hook, called on each pause of this fragment.
        ProductHlpr.onPause();
    }

    /////////////////////////////////////////////
    // Local Methods
    /////////////////////////////////////////////

    private void showProductZoom(ArrayList<ProductDetailImage> imageList)
    {
        // A null or empty list leaves the widget unpopulated, so only its background shows.
        if (imageList != null && imageList.size() > 0)
        {
            _altImgZoomFlipperWithVideoWidget.populate(imageList);
        }
    }

}
