/*
 * Models a product's detail data: its ids and names plus ordered lists of images and videos.
 * parseJSON builds it from an org.json object and hands each list element to
 * ProductDetailImage.parseJSON or ProductDetailVideo.parseJSON.
 */
package com.zennetor.android.library.models.products;

import com.zennetor.android.library.helpers.log.HSNLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetail
{
	private static final String JSON_ID = "Id";
	private static final String JSON_ITEM_NUMBER = "ItemNumber";
	private static final String JSON_SHORT_NAME = "ShortName";
	private static final String JSON_NAME = "Name";
	private static final String JSON_IMAGES = "Images";
	private static final String JSON_VIDEOS = "Videos";
	public static final String LOG_TAG = "ProductDetailModel";
	
	private String _id;
	private String _itemNumber;
	private String _shortName;
	private String _name;

	/**
	 * Both lists start empty rather than null, so a ProductDetail created directly, or one whose
	 * parse failed before the list step, still returns a usable list; passing null to setImages or
	 * setVideos removes that guarantee.
	 */
	private ArrayList<ProductDetailImage> _images = new ArrayList<ProductDetailImage>();
	private ArrayList<ProductDetailVideo> _videos = new ArrayList<ProductDetailVideo>();
	
	public String getId() {
		return _id;
	}
	
	public void setId(String id) {
		this._id = id;
	}
	
	public String getItemNumber() {
		return _itemNumber;
	}
	
	public void setItemNumber(String itemNumber) {
		this._itemNumber = itemNumber;
	}
	
	public String getShortName() {
		return _shortName;
	}
	
	public void setShortName(String shortName) {
		this._shortName = shortName;
	}
	
	public String getName() {
		return _name;
	}
	
	public void setName(String name) {
		this._name = name;
	}
	
	/**
	 * @return the _images
	 */
	public ArrayList<ProductDetailImage> getImages() {
		return _images;
	}

	/**
	 * @param _images the _images to set
	 */
	public void setImages(ArrayList<ProductDetailImage> _images) {
		this._images = _images;
	}

	/**
	 * @return the _videos
	 */
	public ArrayList<ProductDetailVideo> getVideos() {
		return _videos;
	}

	/**
	 * @param _videos the _videos to set
	 */
	public void setVideos(ArrayList<ProductDetailVideo> _videos) {
		this._videos = _videos;
	}
	
	/**
	 * Fills the scalar fields when their keys are present and not JSON null, then the two lists. A
	 * null jsonObj throws NullPointerException outside the catch. Any JSONException is logged
	 * under LOG_TAG, and the object is returned with whatever was set before the failure.
	 */
	public static ProductDetail parseJSON(JSONObject jsonObj) {

		ProductDetail productDetail = new ProductDetail();
		
		try {
			
			if (!jsonObj.isNull(JSON_ID)) {
				productDetail.setId(jsonObj.getString(JSON_ID));
			}
			
			if (!jsonObj.isNull(JSON_ITEM_NUMBER)) {
				productDetail.setItemNumber(jsonObj.getString(JSON_ITEM_NUMBER));
			}
			
			if (!jsonObj.isNull(JSON_SHORT_NAME)) {
				productDetail.setShortName(jsonObj.getString(JSON_SHORT_NAME));
			}
			
			if (!jsonObj.isNull(JSON_NAME)) {
				productDetail.setName(jsonObj.getString(JSON_NAME));
			}

			// Images:
			ArrayList<ProductDetailImage> images = new ArrayList<ProductDetailImage>();
			if (!jsonObj.isNull(JSON_IMAGES)) {
				JSONArray jsonArray = jsonObj.getJSONArray(JSON_IMAGES);
				for(int count = 0; count < jsonArray.length(); count++){
					// getJSONObject throws if an element is not an object, which abandons the
					// remaining images and all videos; _images then keeps its initial empty list
					// because setImages is never reached.
					JSONObject imageJsonObj = jsonArray.getJSONObject(count);
					ProductDetailImage image = ProductDetailImage.parseJSON(imageJsonObj);
					images.add(image);
				}
			}
			productDetail.setImages(images);
			
			// Videos:
			ArrayList<ProductDetailVideo> videos = new ArrayList<ProductDetailVideo>();
			if (!jsonObj.isNull(JSON_VIDEOS)) {
				JSONArray jsonArray = jsonObj.getJSONArray(JSON_VIDEOS);
				for(int count = 0; count < jsonArray.length(); count++){
					JSONObject videoJsonObj = jsonArray.getJSONObject(count);
					ProductDetailVideo video = ProductDetailVideo.parseJSON(videoJsonObj);
					videos.add(video);
				}
			}
			productDetail.setVideos(videos);
			
		} catch (JSONException e) {
			
			HSNLog.logErrorMessage2(LOG_TAG,e);
		}	
		
		return productDetail;
	}
}
