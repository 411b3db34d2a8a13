/*
 * Models one billboard read from a JSON object: phone and tablet image names, alt text, two
 * headers, and two nested WidgetLayout links. parseJSON copies each non-null key through its
 * setter and hands the nested link objects to WidgetLayout.parseJSON. Apart from parsing, a
 * failure counter for each device records image load failures, and the matching getter reports
 * true once that counter reaches three.
 */
package com.zennetor.android.library.models.cms;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BillboardLayout {

	private static final String JSON_PHONE_IMAGE_NAME = "PhoneImageName";
	private static final String JSON_TABLET_IMAGE_NAME = "TabletImageName";
	private static final String JSON_IMAGE_LINK_LAYOUT = "ImageLinkLayout";
	private static final String JSON_ALT_TAG = "AltTag";
	private static final String JSON_HEADER_1 = "Header1";
	private static final String JSON_HEADER_2 = "Header2";
	private static final String JSON_COPY_LINK_LAYOUT = "CopyLinkLayout";
	public static final String LOG_TAG = "BillboardLayout";

	private String _altTag;
	private String _header1;
	private String _header2;
	private WidgetLayout _copyLinkLayout;
	private String _phoneImageName;
	private String _tabletImageName;
	private WidgetLayout _imageLinkLayout;

	/**
	 * Both counters start at 0 and only go up. Nothing here resets them, so an image marked as
	 * failed stays failed for the life of this object.
	 */
	private int _imageTabeletFailCount = 0;
	private int _imagePhoneFailCount = 0;

	public void setImageTabletFailedLoad() {
		_imageTabeletFailCount++;
	}

	/**
	 * True from the third recorded failure on: after one or two calls to setImageTabletFailedLoad
	 * it is false, and after the third it is true.
	 */
	public boolean getImageTabletFailedLoad() {
		return _imageTabeletFailCount >= 3;
	}

	public void setImagePhoneFailedLoad() {
		_imagePhoneFailCount++;
	}

	/**
	 * Same threshold as the tablet check, counted separately, so phone failures never affect the
	 * tablet result.
	 */
	public boolean getImagePhoneFailedLoad() {
		return _imagePhoneFailCount >= 3;
	}

	public String getPhoneImageName() {
		return _phoneImageName;
	}

	public void setPhoneImageName(String phoneImageName) {
		_phoneImageName = phoneImageName;
	}

	public String getTabletImageName() {
		return _tabletImageName;
	}

	public void setTabletImageName(String tabletImageName) {
		_tabletImageName = tabletImageName;
	}

	public WidgetLayout getImageLinkLayout() {
		return _imageLinkLayout;
	}

	public void setImageLinkLayout(WidgetLayout imageLinkLayout) {
		_imageLinkLayout = imageLinkLayout;
	}

	public String getAltTag() {
		return _altTag;
	}

	public void setAltTag(String altTag) {
		_altTag = altTag;
	}

	public String getHeader1() {
		return _header1;
	}

	public void setHeader1(String header1) {
		_header1 = header1;
	}

	public String getHeader2() {
		return _header2;
	}

	public void setHeader2(String header2) {
		_header2 = header2;
	}

	public WidgetLayout getCopyLinkLayout() {
		return _copyLinkLayout;
	}

	public void setCopyLinkLayout(WidgetLayout copyLinkLayout) {
		_copyLinkLayout = copyLinkLayout;
	}

	/**
	 * Missing or JSON null keys leave their fields null. A nested layout that is not a JSON object
	 * makes getJSONObject throw, and the catch logs it and returns only what was parsed before
	 * that key; for example, a bad ImageLinkLayout leaves the alt tag, both headers and the copy
	 * link null.
	 */
	public static BillboardLayout parseJSON(JSONObject jsonObj) {
		BillboardLayout billboardLayout = new BillboardLayout();
		try {
			if (!jsonObj.isNull(JSON_PHONE_IMAGE_NAME)) {
				billboardLayout.setPhoneImageName(jsonObj
						.getString(JSON_PHONE_IMAGE_NAME));
			}

			if (!jsonObj.isNull(JSON_TABLET_IMAGE_NAME)) {
				billboardLayout.setTabletImageName(jsonObj
						.getString(JSON_TABLET_IMAGE_NAME));
			}

			if (!jsonObj.isNull(JSON_IMAGE_LINK_LAYOUT)) {
				billboardLayout.setImageLinkLayout(WidgetLayout
						.parseJSON(jsonObj
								.getJSONObject(JSON_IMAGE_LINK_LAYOUT)));
			}

			if (!jsonObj.isNull(JSON_ALT_TAG)) {
				billboardLayout.setAltTag(jsonObj.getString(JSON_ALT_TAG));
			}

			if (!jsonObj.isNull(JSON_HEADER_1)) {
				billboardLayout.setHeader1(jsonObj.getString(JSON_HEADER_1));
			}

			if (!jsonObj.isNull(JSON_HEADER_2)) {
				billboardLayout.setHeader2(jsonObj.getString(JSON_HEADER_2));
			}

			if (!jsonObj.isNull(JSON_COPY_LINK_LAYOUT)) {
				billboardLayout.setCopyLinkLayout(WidgetLayout
						.parseJSON(jsonObj
								.getJSONObject(JSON_COPY_LINK_LAYOUT)));
			}
		} catch (JSONException ex) {
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
		return billboardLayout;
	}
}
