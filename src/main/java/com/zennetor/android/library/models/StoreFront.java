/*
 * Models one store front entry built from a JSON object: display text, count, position, type, ids,
 * REST details and a promo image path. parseJSON is the entry point. It starts from a default
 * object with an empty RestInfo, copies each non-null key through the matching setter, and turns
 * numeric strings into ints, with a fallback value when a number is bad. Getters return the stored
 * values, except getPromoImagePath, which strips a fixed path segment on each read. A JSON type
 * error stops parsing early, but parseJSON still returns the partly filled object.
 */
package com.zennetor.android.library.models;

import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.refinements.RestInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreFront extends HSNModel {

	private int _count;
	private String _title;
	private String _metaDescription;
	private String _metaKeywords;
	private String _promoImageName;
	private int _position;
	private String _name;
	private int _type;
	private String _id;
	private String _dimensionId;
	private String _parentId;
	private String _rest;
	/**
	 * Starts as a new RestInfo in the no-argument constructor; the long constructor stores
	 * whatever it is given, including null.
	 */
	private RestInfo _restInfo;
	private String _parentName;
	private String _promoImagePath;
	private String _shortDesc;

	public static final String LOG_TAG = "StoreFront";

	public static final String STORE_FRONT_COUNT = "Count";
	public static final String STORE_FRONT_TITLE = "Title";
	public static final String STORE_FRONT_METADESCRIPTION = "MetaDescription";
	public static final String STORE_FRONT_METAKEYWORDS = "MetaKeywords";
	public static final String STORE_FRONT_PROMOIMAGENAME = "PromoImageName";
	public static final String STORE_FRONT_POSITION = "Position";
	public static final String STORE_FRONT_NAME = "Name";
	public static final String STORE_FRONT_TYPE = "Type";
	public static final String STORE_FRONT_ID = "Id";
	public static final String STORE_FRONT_DIMENSIONID = "DimensionId";
	public static final String STORE_FRONT_PARENTID = "ParentId";
	public static final String STORE_FRONT_PARENTNAME = "ParentName";
	public static final String STORE_FRONT_PROMOIMAGEPATH = "PromoImagePath";
	public static final String STORE_FRONT_SHORTDESC = "ShortDescription";

	public static final String STORE_FRONT_RESTINFO = "RestInfo";

	public static final String STORE_FRONTS = "StoreFronts";

	/**
	 * These key and path constants are instance fields, not static, so parseJSON has to read
	 * STORE_FRONT_REST through the storeFront object it has just made.
	 */
	public final String STORE_FRONT_REST = "REST";

	public final String STORE_FRONT_RESTINFO_REFINEMENT = "Refinement";
	public final String STORE_FRONT_RESTINFO_TERM = "Term";
	/**
	 * Segment that getPromoImagePath removes from the stored path.
	 */
	public final String STORE_FRONT_IMAGE_PATH_REMOVE = "/Store/";

	public StoreFront() {
		_restInfo = new RestInfo();
	}

	/**
	 * Sets every field except the promo image path and short description, which stay null until
	 * their setters run; restInfo is stored as passed, without the default RestInfo the other
	 * constructor makes.
	 */
	public StoreFront(int count, String title, String metaDescription,
			String metaKeywords, String promoImageName, int position,
			String name, int type, String id, String dimensionId,
			String parentId, String rest, RestInfo restInfo, String parentName) {
		_count = count;
		_title = title;
		_metaDescription = metaDescription;
		_metaKeywords = metaKeywords;
		_promoImageName = promoImageName;
		_position = position;
		_name = name;
		_type = type;
		_id = id;
		_dimensionId = dimensionId;
		_parentId = parentId;
		_rest = rest;
		_restInfo = restInfo;
		_parentName = parentName;
	}
	
    public void setShortDesc(String shortDesc) {
        this._shortDesc = shortDesc;
    }

    public String getShortDesc() {
        return _shortDesc;
    }

    public void setPromoImagePath(String promoImagePath) {
        this._promoImagePath = promoImagePath;
    }

    /**
     * Removes every occurrence of "/Store/" on each read, so "/Store/shoes.jpg" gives "shoes.jpg"
     * while the stored value keeps the segment. It throws NullPointerException if no path was ever
     * set, as happens when the JSON lacks PromoImagePath.
     */
    public String getPromoImagePath() {
        String image = _promoImagePath.replace(STORE_FRONT_IMAGE_PATH_REMOVE,"");
        return image;
    }

	public void setCount(int count) {
		this._count = count;
	}

	public int getCount() {
		return _count;
	}

	public void setTitle(String title) {
		this._title = title;
	}

	public String getTitle() {
		return _title;
	}

	public void setMetaDescription(String metaDescription) {
		this._metaDescription = metaDescription;
	}

	public String getMetaDescription() {
		return _metaDescription;
	}

	public void setMetaKeywords(String metaKeywords) {
		this._metaKeywords = metaKeywords;
	}

	public String getMetaKeywords() {
		return _metaKeywords;
	}

	public void setPromoImageName(String promoImageName) {
		this._promoImageName = promoImageName;
	}

	public String getPromoImageName() {
		return _promoImageName;
	}

	public void setPosition(int position) {
		this._position = position;
	}

	public int getPosition() {
		return _position;
	}

	public void setName(String name) {
		this._name = name;
	}

	public String getName() {
		return _name;
	}

	public void setType(int type) {
		this._type = type;
	}

	public int getType() {
		return _type;
	}

	public void setId(String id) {
		this._id = id;
	}

	public String getId() {
		return _id;
	}

	public void setDimensionId(String dimensionId) {
		this._dimensionId = dimensionId;
	}

	public String getDimensionId() {
		return _dimensionId;
	}

	public void setParentId(String parentId) {
		this._parentId = parentId;
	}

	public String getParentId() {
		return _parentId;
	}

	public void setRest(String rest) {
		this._rest = rest;
	}

	public String getRest() {
		return _rest;
	}

	public void setRestInfo(RestInfo restInfo) {
		this._restInfo = restInfo;
	}

	public RestInfo getRestInfo() {
		return _restInfo;
	}

	public void setParentName(String parentName) {
		this._parentName = parentName;
	}

	public String getParentname() {
		return _parentName;
	}

	/**
	 * A missing key or a JSON null leaves that field at its default: 0 for ints, null for strings,
	 * or the empty RestInfo.
	 */
	public static StoreFront parseJSON(JSONObject storeFrontJsonObject) {
		StoreFront storeFront = new StoreFront();
		try {
			// Parse Count
			if (!storeFrontJsonObject.isNull(STORE_FRONT_COUNT)) {
				// getString turns a JSON number 12 into "12", which parses; 12.5 gives "12.5", and
				// that, "12a" or "" throws NumberFormatException, which is logged and sets Count
				// to 0.
				try {
					storeFront.setCount(Integer
							.valueOf(storeFrontJsonObject
									.getString(STORE_FRONT_COUNT)));
				} catch (NumberFormatException ex) {
					HSNLog.logErrorMessage2(LOG_TAG, ex);
					storeFront.setCount(0);
				}
			}

			// Parse Title
			if (!storeFrontJsonObject.isNull(STORE_FRONT_TITLE)) {
				storeFront.setTitle(storeFrontJsonObject
						.getString(STORE_FRONT_TITLE));
			}

			// Parse MetaDescription
			if (!storeFrontJsonObject.isNull(STORE_FRONT_METADESCRIPTION)) {
				storeFront
						.setMetaDescription(storeFrontJsonObject
								.getString(STORE_FRONT_METADESCRIPTION));
			}

			// Parse MetaKeywords
			if (!storeFrontJsonObject.isNull(STORE_FRONT_METAKEYWORDS)) {
				storeFront.setMetaKeywords(storeFrontJsonObject
						.getString(STORE_FRONT_METAKEYWORDS));
			}

			// Parse PromoImageName
			if (!storeFrontJsonObject.isNull(STORE_FRONT_PROMOIMAGENAME)) {
				storeFront.setPromoImageName(storeFrontJsonObject
						.getString(STORE_FRONT_PROMOIMAGENAME));
			}

			// Parse Position
			if (!storeFrontJsonObject.isNull(STORE_FRONT_POSITION)) {
				// A bad Position sets -1, unlike Count's 0, while a missing key still leaves the
				// default 0.
				try {
					storeFront.setPosition(Integer
							.valueOf(storeFrontJsonObject
									.getString(STORE_FRONT_POSITION)));
				} catch (NumberFormatException ex) {
					HSNLog.logErrorMessage2(LOG_TAG, ex);
					storeFront.setPosition(-1);
				}
			}

			// Parse Name
			if (!storeFrontJsonObject.isNull(STORE_FRONT_NAME)) {
				storeFront
						.setName(storeFrontJsonObject.getString(STORE_FRONT_NAME));
			}

			// Parse Type
			if (!storeFrontJsonObject.isNull(STORE_FRONT_TYPE)) {
				// Type follows the same rule as Position: a bad number sets -1 and a missing key
				// leaves 0.
				try {
					storeFront
							.setType(Integer.valueOf(storeFrontJsonObject
									.getString(STORE_FRONT_TYPE)));
				} catch (NumberFormatException ex) {
					HSNLog.logErrorMessage2(LOG_TAG, ex);
					storeFront.setType(-1);
				}
			}

			// Parse Id
			if (!storeFrontJsonObject.isNull(STORE_FRONT_ID)) {
				storeFront.setId(storeFrontJsonObject.getString(STORE_FRONT_ID));
			}

			// Parse DimensionId
			if (!storeFrontJsonObject.isNull(STORE_FRONT_DIMENSIONID)) {
				storeFront.setDimensionId(storeFrontJsonObject
						.getString(STORE_FRONT_DIMENSIONID));
			}

			// Parse ParentId
			if (!storeFrontJsonObject.isNull(STORE_FRONT_PARENTID)) {
				storeFront.setParentId(storeFrontJsonObject
						.getString(STORE_FRONT_PARENTID));
			}

			// Parse Rest
			if (!storeFrontJsonObject.isNull(storeFront.STORE_FRONT_REST)) {
				storeFront.setRest(storeFrontJsonObject
						.getString(storeFront.STORE_FRONT_REST));
			}

			// Parse ParentName
			if (!storeFrontJsonObject.isNull(STORE_FRONT_PARENTNAME)) {
				storeFront.setParentName(storeFrontJsonObject
						.getString(STORE_FRONT_PARENTNAME));
			}

			// Parse RestInfo
			if (!storeFrontJsonObject.isNull(STORE_FRONT_RESTINFO)) {
				// getJSONObject throws JSONException if RestInfo is present but is not an object.
				// The outer catch then returns with PromoImagePath and ShortDescription still
				// unset, because they are parsed after this step.
				JSONObject restInfoObject = storeFrontJsonObject
						.getJSONObject(STORE_FRONT_RESTINFO);
				RestInfo restInfo = RestInfo.parseJSON(restInfoObject);
				storeFront.setRestInfo(restInfo);
			}

			// Parse PromoImagePath
			if (!storeFrontJsonObject.isNull(STORE_FRONT_PROMOIMAGEPATH)) {
				storeFront.setPromoImagePath(storeFrontJsonObject.getString(STORE_FRONT_PROMOIMAGEPATH));
			}
			
			// Parse ShortDescription
			if (!storeFrontJsonObject.isNull(STORE_FRONT_SHORTDESC)) {
				storeFront.setShortDesc(storeFrontJsonObject.getString(STORE_FRONT_SHORTDESC));
            }
		} catch (JSONException ex) {
			// Logs and swallows the error; callers get the object as filled so far, with no sign
			// that parsing stopped.
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
		return storeFront;
	}

}
