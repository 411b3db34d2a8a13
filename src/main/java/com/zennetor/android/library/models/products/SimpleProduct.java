package com.zennetor.android.library.models.products;

import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleProduct {

    public static final String LOG_TAG = "SimpleProduct";

    private boolean _isSelected = false;
    private boolean _saleFlag;
    private boolean _clearance;
    private double _autoShipCharge;
    private String _productName;
    private int _quantity;
    private byte _specialFL;
    private boolean _tdoFL;
    private int _statusCD;
    private boolean _customerPick;
    private int _flexpayCD;
    private boolean _freeShipping;
    private String _defaultImageUrl;
    private String _defaultImageName;
    private String _imageName;
    private String _imageUrl;
    private String _matrixID;
    private int _matrixItemsCount;
    private boolean _moreColor;
    private String _msrp;
    private boolean _newThisWeek;
    private boolean _noImageFL;
    private boolean _recentlyOnAir;
    private boolean _soldOut;
    private double _shippingAndHandling;
    public String _style;
    private String _suggestedVariant;
    private boolean _tS;
    private String _webCatID;
    private int _webID;
    public int _webMID;
    private int _webPID;
    private ArrayList<ProductDetailImage> _productImages = new ArrayList<ProductDetailImage>();
    private ArrayList<PaymentDisplayOption> _paymentOptions;
    private ArrayList<Brand> _brands;
    private ArrayList<ProductDetailVideo> _videos;
    private ArrayList<Color> _colors;
    private TSInventroy _tsInventroy;

    private boolean _isLoading;

    private ProductLabel _specialTypeLabel;
    private ProductPrice _tier1;
    private ProductPrice _tier2;
    private double _reviewScore;
    private int _reviewsTotal;
    private double _youSave;
    private ReviewInfo _reviewInfo;
    private String _supplements;
    private String _merchZones;
    private String _suggestiveSearchItems;
    private String _json;
    private byte[] _imageData;
    private int _imageSize;
    private int _brandId;
    private String _productTsName;
    private String _headerImage;

    /**
     * Failed image loads so far, raised by setImageFailedLoad and compared against 3 in
     * getImageFailedLoad.
     */
    private int _imageFailCount = 0;
    private String _youTubeVideo = "";
    boolean _youTubeVideoSet = false;

    private ArrayList<ProductFlag> _productFlags;

    // JSON
    private static final String SIMPLE_PRODUCT_SALEFLAG = "SaleFlag";
    private static final String SIMPLE_PRODUCT_CLEARANCE = "Clearance";
    private static final String SIMPLE_PRODUCT_AUTOSHIPCHARGE = "AutoShipCharge";
    private static final String SIMPLE_PRODUCT_PRODUCTNAME = "ProductName";
    private static final String SIMPLE_PRODUCT_QUANTITY = "Quantity";
    private static final String SIMPLE_PRODUCT_CUSTOMERPICK = "CustomerPick";
    private static final String SIMPLE_PRODUCT_FLEXPAYCD = "FlexpayCD";
    private static final String SIMPLE_PRODUCT_FREESHIPPING = "FreeShipping";
    private static final String SIMPLE_PRODUCT_DEFAULTIMAGENAME = "DefaultImageName";
    private static final String SIMPLE_PRODUCT_DEFAULT_IMAGE_URL = "DefaultImageUrl";

    private static final String SIMPLE_PRODUCT_IMAGENAME = "ImageName";
    private static final String SIMPLE_PRODUCT_IMAGE_URL = "ImageUrl";

    private static final String SIMPLE_PRODUCT_MATRIXID = "MatrixID";
    private static final String SIMPLE_PRODUCT_MATRIXITEMSCOUNT = "MatrixItemsCount";
    private static final String SIMPLE_PRODUCT_MORECOLOR = "MoreColor";
    private static final String SIMPLE_PRODUCT_MSRP = "Msrp";
    private static final String SIMPLE_PRODUCT_NEWTHISWEEK = "NewThisWeek";
    private static final String SIMPLE_PRODUCT_NOIMAGEFL = "NoImageFL";
    private static final String SIMPLE_PRODUCT_RECENTLYONAIR = "RecentlyOnAir";
    private static final String SIMPLE_PRODUCT_SOLDOUT = "SoldOut";
    private static final String SIMPLE_PRODUCT_SHIPPINGANDHANDLING = "ShippingAndHandling";
    private static final String SIMPLE_PRODUCT_STYLE = "Style";
    private static final String SIMPLE_PRODUCT_SUGGESTEDVARIANT = "SuggestedVariant";
    private static final String SIMPLE_PRODUCT_TS = "TS";
    private static final String SIMPLE_PRODUCT_WEBCATID = "WebCatID";
    private static final String SIMPLE_PRODUCT_WEBID = "WebID";
    private static final String SIMPLE_PRODUCT_WEBMID = "WebMID";
    private static final String SIMPLE_PRODUCT_WEBPID = "WebPID";
    private static final String SIMPLE_PRODUCT_YOU_SAVE = "YouSave";
    private static final String SIMPLE_PRODUCT_REVIEWINFO = "ReviewInfo";
    private static final String SIMPLE_PRODUCT_SPECIALTYPELABEL = "SpecialTypeLabel";
    private static final String SIMPLE_PRODUCT_TIER1 = "Tier1";
    private static final String SIMPLE_PRODUCT_TIER2 = "Tier2";
    private static final String SIMPLE_PRODUCT_PAYMENT_OPTIONS = "PaymentOptions";
    private static final String SIMPLE_PRODUCT_PRODUCTFLAGS = "ProductFlags";
    private static final String SIMPLE_PRODUCT_BRANDS = "Brands";
    private static final String SIMPLE_PRODUCT_SUPPLEMENTS = "Supplements";
    private static final String SIMPLE_PRODUCT_MERCHZONES = "MerchZones";
    private static final String SIMPLE_PRODUCT_SUGGESTIVESEARCHITEMS = "SuggestiveSearchItems";
    private static final String SIMPLE_PRODUCT_COLORS = "Colors";
    private static final String SIMPLE_PRODUCT_VIDEOS = "Videos";
    private static final String PROMO_PRODUCT_TSINVENTORY = "TSInventory";
    private static final String PROMO_PRODUCT_TDOFLAG = "TdoFL";
    private static final String PROMO_PRODUCT_PRODUCTTSNAME = "ProductTsName";

    public void setImageUrl(String imageUrl) {
        _imageUrl = imageUrl;
    }

    /**
     * Sets the default image url
     *
     * @param defaultImageUrl Default Image Url
     */
    public void SetDefaultImageUrl(String defaultImageUrl) {
        _defaultImageUrl = defaultImageUrl;
    }

    /**
     * Get default image url
     *
     * @return default image url
     */
    public String getDefaultImageUrl() {
        if (GenHlpr.isStringEmpty(_defaultImageUrl)) {
            _defaultImageUrl = _imageUrl;
        }
        return _defaultImageUrl;
    }

    /**
     * Sets Array list of product detail image
     *
     * @param productImages Array list of Product detail image
     */

    public void setProductImages(ArrayList<ProductDetailImage> productImages) {
        _productImages = productImages;
    }

    /**
     * Gets Array list of product detail image
     *
     * @return Array List of product detail image
     */

    public ArrayList<ProductDetailImage> getImages() {
        if (_productImages == null) {
            _productImages = new ArrayList<ProductDetailImage>();
        }
        return _productImages;
    }

    /**
     * This method set the number of failed image.
     */
    public void setImageFailedLoad() {
        _imageFailCount++;
    }

    /**
     * Determine whether image is failed to load or not
     */
    public boolean getImageFailedLoad() {
        return (_imageFailCount >= 3);
    }

    /**
     * Gets whether or not the item is selected or not.
     *
     * @return Boolean representing whether the item is selected.
     */
    public boolean getIsSeleceted() {
        return _isSelected;
    }

    /**
     * Sets the item as selected or not selected.
     *
     * @param isSelected Boolean representing the item is selected.
     */
    public void setIsSeleceted(boolean isSelected) {
        _isSelected = isSelected;
    }

    /**
     * Gets a List of Brands this product is associated to.
     *
     * @return List of Brands this product is associated to.
     */
    public ArrayList<Brand> getBrands() {
        return _brands;
    }

    /**
     * Sets the List of Brands this product is associated to.
     *
     * @param brands List of Brands.
     */
    public void setBrands(ArrayList<Brand> brands) {
        _brands = brands;
    }

    public ArrayList<ProductDetailVideo> getVideos() {
        return _videos;
    }

    public void setVideos(ArrayList<ProductDetailVideo> videos) {
        _videos = videos;
    }

    /**
     * Gets a List of Colors this product is associated to.
     *
     * @return List of Colors this product is associated to.
     */
    public ArrayList<Color> getColors() {
        return _colors;
    }

    /**
     * Sets the List of Colors this product is associated to.
     *
     * @param colors List of Colors.
     */
    public void setColors(ArrayList<Color> colors) {
        _colors = colors;
    }

    /**
     * Gets the TS inventory of this product.
     *
     * @return TS inventory of this product.
     */
    public TSInventroy getTSInventroy() {
        return _tsInventroy;
    }

    /**
     * Sets the TS inventory of this product.
     *
     * @param tsInventroy TS inventory.
     */
    public void setTSInventroy(TSInventroy tsInventroy) {
        _tsInventroy = tsInventroy;
    }

    /**
     * Gets the TDO flag.
     *
     * @return Boolean TDO flag
     */
    public boolean getTdoFL() {
        return _tdoFL;
    }

    /**
     * Sets the TDO flag.
     *
     * @param tdoFL Boolean TDO flag
     */
    public void setTdoFL(boolean tdoFL) {
        _tdoFL = tdoFL;
    }

    public String getProductTsName() {
        return _productTsName;
    }

    public void setProductTsName(String productTsName) {
        _productTsName = productTsName;
    }

    public String getHeaderImage() {
        return _headerImage;
    }

    public void setHeaderImage(String headerImage) {
        _headerImage = headerImage;
    }

    public int getImageSize() {
        return _imageSize;
    }

    public void setImageSize(int imageSize) {
        _imageSize = imageSize;
    }

    /**
     * Returns the brand id.
     *
     * @return int brand id.
     */
    public int getBrandId() {
        return _brandId;
    }

    public void setBrandId(int brandId) {
        _brandId = brandId;
    }

    /**
     * Returns the special flag.
     *
     * @return byte special flag.
     */
    public byte getSpecialFL() {
        return _specialFL;
    }

    public void setSpecialFL(byte specialFl) {
        _specialFL = specialFl;
    }

    /**
     * Returns the Status Code
     *
     * @return int representing Status Code.
     */
    public int getStatusCDL() {
        return _statusCD;
    }

    public void setStatusCDL(int statusCD) {
        _statusCD = statusCD;
    }

    /**
     * Returns whether the item is loading.
     *
     * @return boolean is loading.
     */
    public boolean getIsLoading() {
        return _isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        _isLoading = isLoading;
    }

    /**
     * Gets the autoShipCharge
     *
     * @return double autoShipCharge
     */
    public double getAutoShipCharge() {
        return _autoShipCharge;
    }

    /**
     * Sets the autoShipCharge
     *
     * @param autoShipCharge double
     */
    public void setAutoShipCharge(double autoShipCharge) {
        _autoShipCharge = autoShipCharge;
    }

    /**
     * Gets the clearance
     *
     * @return boolean clearance
     */
    public boolean getClearance() {
        return _clearance;
    }

    /**
     * Sets the clearance
     *
     * @param clearance boolean
     */
    public void setClearance(boolean clearance) {
        _clearance = clearance;
    }

    /**
     * Gets the customer pick status
     *
     * @return boolean customerPick
     */
    public boolean getCustomerPick() {
        return _customerPick;
    }

    /**
     * Sets the customer pick
     *
     * @param customerPick boolean
     */
    public void setCustomerPick(boolean customerPick) {
        _customerPick = customerPick;
    }

    /**
     * Gets the flexpay cd
     *
     * @return int flexpayCD
     */
    public int getFlexpayCD() {
        return _flexpayCD;
    }

    /**
     * Sets the flexpay cd
     *
     * @param flexpayCD int
     */
    public void setFlexpayCD(int flexpayCD) {
        _flexpayCD = flexpayCD;
    }

    /**
     * Gets the free shipping
     *
     * @return boolean freeShipping
     */
    public boolean getFreeShipping() {
        return _freeShipping;
    }

    /**
     * Sets the free shipping
     *
     * @param freeShipping boolean
     */
    public void setFreeShipping(boolean freeShipping) {
        _freeShipping = freeShipping;
    }

    /**
     * Gets the Default image Name
     *
     * @return String Default image Name
     */
    public String getDefaultImageName() {
        if (GenHlpr.isStringEmpty(_defaultImageName)) {
            return _imageName;
        }
        return _defaultImageName;
    }

    /**
     * Sets the Default image Name
     *
     * @param defaultImageName String
     */
    public void setDefaultImageName(String defaultImageName) {
        _defaultImageName = defaultImageName;
    }

    /**
     * Sets the Image Name
     *
     * @param imageName String
     */
    public void setImageName(String imageName) {
        _imageName = imageName;
    }

    /**
     * Gets the MatrixID
     *
     * @return String matrixID
     */
    public String getMatrixID() {
        return _matrixID;
    }

    /**
     * Sets the MatrixID
     *
     * @param matrixID String
     */
    public void setMatrixID(String matrixID) {
        _matrixID = matrixID;
    }

    /**
     * Gets the Matrix Items Count
     *
     * @return int matrixItemsCount
     */
    public int getMatrixItemsCount() {
        return _matrixItemsCount;
    }

    /**
     * Sets the Matrix Items Count
     *
     * @param matrixItemsCount int
     */
    public void setMatrixItemsCount(int matrixItemsCount) {
        _matrixItemsCount = matrixItemsCount;
    }

    /**
     * Gets the more Colors flag
     *
     * @return boolean moreColor
     */
    public boolean getMoreColor() {
        return _moreColor;
    }

    /**
     * Sets the more Colors flag
     *
     * @param moreColor boolean
     */
    public void setMoreColor(boolean moreColor) {
        _moreColor = moreColor;
    }

    /**
     * Gets the MSRP
     *
     * @return String msrp
     */
    public String getMsrp() {
        return _msrp;
    }

    /**
     * Sets the Msrp
     *
     * @param msrp String
     */
    public void setMsrp(String msrp) {
        _msrp = msrp;
    }

    /**
     * Gets the New This Week
     *
     * @return boolean newThisWeek
     */
    public boolean getNewThisWeek() {
        return _newThisWeek;
    }

    /**
     * Sets the newThisWeek
     *
     * @param newThisWeek boolean
     */
    public void setNewThisWeek(boolean newThisWeek) {
        _newThisWeek = newThisWeek;
    }

    /**
     * Gets the NoImageFl
     *
     * @return boolean NoImageFl
     */
    public boolean getNoImageFL() {
        return _noImageFL;
    }

    /**
     * Sets the NoImageFl
     *
     * @param noImageFL
     */
    public void setNoImageFL(boolean noImageFL) {
        _noImageFL = noImageFL;
    }

    public ArrayList<PaymentDisplayOption> getPaymentOptions() {
        return _paymentOptions;
    }

    public void setPaymentOptions(ArrayList<PaymentDisplayOption> paymentOptions) {
        _paymentOptions = paymentOptions;
    }

    /**
     * Gets the product flags
     *
     * @return List of product flags
     */
    public ArrayList<ProductFlag> getProductFlags() {
        return _productFlags;
    }

    public void setProductFlags(ArrayList<ProductFlag> productFlags) {
        _productFlags = productFlags;
    }

    /**
     * Gets the ProductName
     *
     * @return the ProductName
     */
    public String getProductName() {
        return _productName;
    }

    /**
     * Sets the Product Name
     *
     * @param pn String
     */
    public void setProductName(String pn) {
        _productName = pn;
    }

    /**
     * Gets the Quantity
     *
     * @return Integer quantity
     */
    public int getQuantity() {
        return _quantity;
    }

    /**
     * Sets the quantity
     *
     * @param qty int
     */
    public void setQuantity(int qty) {
        _quantity = qty;
    }

    /**
     * Gets the RecentlyOnAir
     *
     * @return Boolean RecentlyOnAir
     */
    public boolean getRecentlyOnAir() {
        return _recentlyOnAir;
    }

    /**
     * Sets the recentlyOnAir
     *
     * @param recentlyOnAir Boolean
     */
    public void setRecentlyOnAir(boolean recentlyOnAir) {
        _recentlyOnAir = recentlyOnAir;
    }

    /**
     * Gets the ReviewScore
     *
     * @return Double ReviewScore
     */
    public double getReviewScore() {
        return _reviewScore;
    }

    /**
     * Sets the ReviewScore
     *
     * @param rs Double
     */
    public void setReviewScore(double rs) {
        _reviewScore = rs;
    }

    /**
     * Gets the Total # of Reviews
     *
     * @return int Total # of Reviews
     */
    public int getReviewsTotal() {
        return _reviewsTotal;
    }

    public void setReviewsTotal(int rt) {
        _reviewsTotal = rt;
    }

    /**
     * Gets the Flag to determine if on sale
     *
     * @return Boolean Flag to determine if on sale
     */
    public boolean getSaleFlag() {
        return _saleFlag;
    }

    /**
     * Sets the saleFlag
     */
    public void setSaleFlag(boolean saleFlag) {
        _saleFlag = saleFlag;
    }

    /**
     * Gets the shipping and handling
     *
     * @return double shipping and handling
     */
    public double getShippingAndHandling() {
        return _shippingAndHandling;
    }

    /**
     * Sets the shipping and handling
     *
     * @param sah double
     */
    public void setShippingAndHandling(double sah) {
        _shippingAndHandling = sah;
    }

    /**
     * Gets whether or not the item is sold out
     *
     * @return Boolean representing whether or not the item is sold out
     */
    public boolean getSoldOut() {
        return _soldOut;
    }

    /**
     * Sets whether or not the item is sold out
     *
     * @param soldOut Boolean
     */
    public void setSoldOut(boolean soldOut) {
        _soldOut = soldOut;
    }

    public ProductLabel getSpecialTypeLabel() {
        return _specialTypeLabel;
    }

    public void setSpecialTypeLabel(ProductLabel specialTypeLabel) {
        _specialTypeLabel = specialTypeLabel;
    }

    /**
     * Gets the Style
     *
     * @return String Style
     */
    public String getStyle() {
        return _style;
    }

    /**
     * Sets the Style
     *
     * @param style String
     */
    public void setStyle(String style) {
        _style = style;
    }

    /**
     * Gets the Suggested Variant
     *
     * @return String SuggestedVariant
     */
    public String getSuggestedVariant() {
        return _suggestedVariant;
    }

    /**
     * Sets the Suggested Variant
     *
     * @param sug String SuggestedVariant
     */
    public void setSuggestedVariant(String sug) {
        _suggestedVariant = sug;
    }

    /**
     * Gets the Tier1 Product Information
     *
     * @return ProductPrice Tier1
     */
    public ProductPrice getTier1() {
        return _tier1;
    }

    /**
     * Sets the tier 1 product Information
     *
     * @param t1 Tier1 ProductPrice
     */
    public void setTier1(ProductPrice t1) {
        _tier1 = t1;
    }

    /**
     * Gets the Tier2 Product Information
     *
     * @return ProductPrice Tier2
     */
    public ProductPrice getTier2() {
        return _tier2;
    }

    /**
     * Sets the tier 2 product Information
     *
     * @param t3 Tier2 ProductPrice
     */
    public void setTier2(ProductPrice t3) {
        _tier2 = t3;
    }

    /**
     * Gets the TS flag
     *
     * @return Boolean TS flag
     */
    public boolean getTS() {
        return _tS;
    }

    /**
     * Sets the TS flag
     *
     * @param ts Boolean TS flag
     */
    public void setTS(boolean ts) {
        _tS = ts;
    }

    /**
     * Gets the WebCatID
     *
     * @return String WebCatId
     */
    public String getWebCatID() {
        return _webCatID;
    }

    /**
     * Sets the WebCatID
     *
     * @param wID String WebCatID
     */
    public void setWebCatID(String wID) {
        _webCatID = wID;
    }

    /**
     * Gets the WebID
     *
     * @return int WebID
     */
    public int getWebID() {
        return _webID;
    }

    /**
     * Sets the WebID
     *
     * @param wID int WebID
     */
    public void setWebID(int wID) {
        _webID = wID;
    }

    /**
     * Gets the WebMID
     *
     * @return int WebMID
     */
    public int getWebMID() {
        return _webMID;
    }

    /**
     * Sets the WebMID
     *
     * @param wID int WebMID
     */
    public void setWebMID(int wID) {
        _webMID = wID;
    }

    /**
     * Gets the WebPID
     *
     * @return int WebPID
     */
    public int getWebPID() {
        return _webPID;
    }

    /**
     * Sets the WebPID
     *
     * @param wPId int WebPID
     */
    public void setWebPID(int wPId) {
        _webPID = wPId;
    }

    /**
     * Gets the YouSave
     *
     * @return Double YouSave
     */
    public double getYouSave() {
        return _youSave;
    }

    /**
     * Sets the YouSave
     *
     * @param youSave Double
     */
    public void setYouSave(double youSave) {
        _youSave = youSave;
    }

    /**
     * Gets the ReviewInfo
     *
     * @return ReviewInfo ReviewInfo
     */
    public ReviewInfo getReviewInfo() {
        return _reviewInfo;
    }

    /**
     * Sets the ReviewInfo
     *
     * @param ri ReviewInfo
     */
    public void setReviewInfo(ReviewInfo ri) {
        _reviewInfo = ri;
    }

    /*
	 * Gets the Supplements
	 * 
	 * @return Result Supplements
	 */
    public String getSupplements() {
        return _supplements;
    }

    /**
     * Sets the Supplements
     *
     * @param supplement Result Supplements
     */
    public void setSupplements(String supplement) {
        _supplements = supplement;
    }

    /**
     * Gets the MerchZones
     *
     * @return MerchZones MerchZones
     */
    public String getMerchZones() {
        return _merchZones;
    }

    /**
     * Sets the MerchZones
     *
     * @param merchZones MerchZones
     */
    public void setMerchZones(String merchZones) {
        _merchZones = merchZones;
    }

    public String getSuggestiveSearchItems() {
        return _suggestiveSearchItems;
    }

    public void setSuggestiveSearchItems(String suggestiveSearchItems) {
        _suggestiveSearchItems = suggestiveSearchItems;
    }

    /**
     * Sets the JSON
     */
    public void setJSON(String JSON) {
        _json = JSON;
    }

    /**
     * Gets the JSON
     *
     * @return String JSON
     */
    public String getJSON() {
        return _json;
    }

    /**
     * Sets ImageData
     */
    public void setImageData(byte[] imageData) {
        _imageData = imageData;
    }

    /**
     * Get ImageData
     *
     * @return imageData
     */
    public byte[] getImageData() {
        return _imageData;
    }

    /**
     * Returns the first stored flag, which parseJSON leaves in sorted order. It returns null when
     * the flags are unset or empty.
     */
    public ProductFlag getHighPriorityProductFlag() {
        ProductFlag highPriorityFlag = null;
        if (_productFlags != null && _productFlags.size() > 0) {
            highPriorityFlag = _productFlags.get(0);
        }
        return highPriorityFlag;
    }

    /**
     * Builds a product from one API object. Any JSONException, such as a wrong-typed value or a
     * non-object array element, stops parsing at that field, is logged, and a partly filled
     * product is still returned, never null. Keys that are absent or JSON null are skipped and
     * leave the field at its default.
     */
    public static SimpleProduct parseJSON(JSONObject simpleProductJSONObject) {
        SimpleProduct simpleProduct = new SimpleProduct();
        try {
            if (!simpleProductJSONObject.isNull(PROMO_PRODUCT_TDOFLAG)) {
                simpleProduct.setTdoFL(simpleProductJSONObject.getBoolean(PROMO_PRODUCT_TDOFLAG));
            }
            if (!simpleProductJSONObject.isNull(PROMO_PRODUCT_PRODUCTTSNAME)) {
                simpleProduct.setProductTsName(simpleProductJSONObject.getString(PROMO_PRODUCT_PRODUCTTSNAME));
            }
            // The parsed inventory is kept, so getTSInventroy returns it after parsing.
            if (!simpleProductJSONObject.isNull(PROMO_PRODUCT_TSINVENTORY)) {
                JSONObject tsInventoryJsonObj = simpleProductJSONObject.getJSONObject(PROMO_PRODUCT_TSINVENTORY);
                simpleProduct.setTSInventroy(TSInventroy.parseJSON(tsInventoryJsonObj));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_AUTOSHIPCHARGE)) {
                simpleProduct.setAutoShipCharge(simpleProductJSONObject.getDouble(SIMPLE_PRODUCT_AUTOSHIPCHARGE));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_CLEARANCE)) {
                simpleProduct.setClearance(simpleProductJSONObject.getBoolean(SIMPLE_PRODUCT_CLEARANCE));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_CUSTOMERPICK)) {
                simpleProduct.setCustomerPick(simpleProductJSONObject.getBoolean(SIMPLE_PRODUCT_CUSTOMERPICK));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_FLEXPAYCD)) {
                simpleProduct.setFlexpayCD(simpleProductJSONObject.getInt(SIMPLE_PRODUCT_FLEXPAYCD));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_FREESHIPPING)) {
                simpleProduct.setFreeShipping(simpleProductJSONObject.getBoolean(SIMPLE_PRODUCT_FREESHIPPING));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_IMAGENAME)) {
                simpleProduct.setImageName(simpleProductJSONObject.getString(SIMPLE_PRODUCT_IMAGENAME));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_DEFAULTIMAGENAME)) {
                simpleProduct.setDefaultImageName(simpleProductJSONObject.getString(SIMPLE_PRODUCT_DEFAULTIMAGENAME));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_MATRIXID)) {
                simpleProduct.setMatrixID(simpleProductJSONObject.getString(SIMPLE_PRODUCT_MATRIXID));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_MATRIXITEMSCOUNT)) {
                simpleProduct.setMatrixItemsCount(simpleProductJSONObject.getInt(SIMPLE_PRODUCT_MATRIXITEMSCOUNT));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_MERCHZONES)) {
                simpleProduct.setMerchZones(simpleProductJSONObject.getString(SIMPLE_PRODUCT_MERCHZONES));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_MORECOLOR)) {
                simpleProduct.setMoreColor(simpleProductJSONObject.getBoolean(SIMPLE_PRODUCT_MORECOLOR));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_NEWTHISWEEK)) {
                simpleProduct.setNewThisWeek(simpleProductJSONObject.getBoolean(SIMPLE_PRODUCT_NEWTHISWEEK));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_NOIMAGEFL)) {
                simpleProduct.setNoImageFL(simpleProductJSONObject.getBoolean(SIMPLE_PRODUCT_NOIMAGEFL));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_PRODUCTNAME)) {
                simpleProduct.setProductName(simpleProductJSONObject.getString(SIMPLE_PRODUCT_PRODUCTNAME));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_QUANTITY)) {
                simpleProduct.setQuantity(simpleProductJSONObject.getInt(SIMPLE_PRODUCT_QUANTITY));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_RECENTLYONAIR)) {
                simpleProduct.setRecentlyOnAir(simpleProductJSONObject.getBoolean(SIMPLE_PRODUCT_RECENTLYONAIR));
            }
            // SetDefaultImageUrl stores the value as given. An empty value is replaced from
            // ImageUrl only later, the first time getDefaultImageUrl is called.
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_DEFAULT_IMAGE_URL)) {
                simpleProduct.SetDefaultImageUrl(simpleProductJSONObject.getString(SIMPLE_PRODUCT_DEFAULT_IMAGE_URL));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_IMAGE_URL)) {
                simpleProduct.setImageUrl(simpleProductJSONObject.getString(SIMPLE_PRODUCT_IMAGE_URL));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_SALEFLAG)) {
                simpleProduct.setSaleFlag(simpleProductJSONObject.getBoolean(SIMPLE_PRODUCT_SALEFLAG));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_SHIPPINGANDHANDLING)) {
                simpleProduct.setShippingAndHandling(simpleProductJSONObject.getDouble(SIMPLE_PRODUCT_SHIPPINGANDHANDLING));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_SOLDOUT)) {
                simpleProduct.setSoldOut(simpleProductJSONObject.getBoolean(SIMPLE_PRODUCT_SOLDOUT));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_STYLE)) {
                simpleProduct.setStyle(simpleProductJSONObject.getString(SIMPLE_PRODUCT_STYLE));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_SUGGESTEDVARIANT)) {
                simpleProduct.setSuggestedVariant(simpleProductJSONObject.getString(SIMPLE_PRODUCT_SUGGESTEDVARIANT));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_SUGGESTIVESEARCHITEMS)) {
                simpleProduct.setSuggestiveSearchItems(simpleProductJSONObject.getString(SIMPLE_PRODUCT_SUGGESTIVESEARCHITEMS));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_SUPPLEMENTS)) {
                simpleProduct.setSupplements(simpleProductJSONObject.getString(SIMPLE_PRODUCT_SUPPLEMENTS));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_TS)) {
                simpleProduct.setTS(simpleProductJSONObject.getBoolean(SIMPLE_PRODUCT_TS));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_WEBCATID)) {
                simpleProduct.setWebCatID(simpleProductJSONObject.getString(SIMPLE_PRODUCT_WEBCATID));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_WEBID)) {
                simpleProduct.setWebID(simpleProductJSONObject.getInt(SIMPLE_PRODUCT_WEBID));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_WEBMID)) {
                simpleProduct.setWebMID(simpleProductJSONObject.getInt(SIMPLE_PRODUCT_WEBMID));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_WEBPID)) {
                simpleProduct.setWebPID(simpleProductJSONObject.getInt(SIMPLE_PRODUCT_WEBPID));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_YOU_SAVE)) {
                simpleProduct.setYouSave(simpleProductJSONObject.getDouble(SIMPLE_PRODUCT_YOU_SAVE));
            }
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_MSRP)) {
                simpleProduct.setMsrp(simpleProductJSONObject.getString(SIMPLE_PRODUCT_MSRP));
            }

            // The payment options list is always stored empty. The isNull result on the next line
            // is discarded.
            ArrayList<PaymentDisplayOption> paymentOptions = new ArrayList<PaymentDisplayOption>();
            simpleProductJSONObject.isNull(SIMPLE_PRODUCT_PAYMENT_OPTIONS);
            simpleProduct.setPaymentOptions(paymentOptions);

            ArrayList<ProductFlag> productFlags = new ArrayList<ProductFlag>();
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_PRODUCTFLAGS)) {
                JSONArray productFlagsJSONObjectArray = simpleProductJSONObject.getJSONArray(SIMPLE_PRODUCT_PRODUCTFLAGS);
                for (int productFlagsCount = 0; productFlagsCount < productFlagsJSONObjectArray.length(); productFlagsCount++) {
                    JSONObject productFlagJsonObject = productFlagsJSONObjectArray.getJSONObject(productFlagsCount);
                    ProductFlag productFlag = ProductFlag.parseJSON(productFlagJsonObject);
                    productFlags.add(productFlag);
                }
            }
            // Sorts the flags by their natural order so that getHighPriorityProductFlag can take
            // the first element. The list must be sorted before it is stored, or that method
            // returns whichever flag arrived first.
            Collections.sort(productFlags);
            simpleProduct.setProductFlags(productFlags);

            // ReviewInfo, the label and both price tiers fall back to freshly constructed objects
            // when their key is missing. After a completed parse these getters never return null.
            ReviewInfo reviewInfo = new ReviewInfo();
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_REVIEWINFO)) {
                JSONObject reviewInfoJSONObject = simpleProductJSONObject.getJSONObject(SIMPLE_PRODUCT_REVIEWINFO);
                reviewInfo = ReviewInfo.parseJSON(reviewInfoJSONObject);
            }
            simpleProduct.setReviewInfo(reviewInfo);

            ProductLabel specialTypeLabel = new ProductLabel();
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_SPECIALTYPELABEL)) {
                JSONObject specialTypeLabelJSONObject = simpleProductJSONObject.getJSONObject(SIMPLE_PRODUCT_SPECIALTYPELABEL);
                specialTypeLabel = ProductLabel.parseJSON(specialTypeLabelJSONObject);
            }
            simpleProduct.setSpecialTypeLabel(specialTypeLabel);

            ProductPrice tier1 = new ProductPrice();
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_TIER1)) {
                JSONObject tier1JSONObject = simpleProductJSONObject.getJSONObject(SIMPLE_PRODUCT_TIER1);
                tier1 = ProductPrice.parseJSON(tier1JSONObject);
            }
            simpleProduct.setTier1(tier1);

            ProductPrice tier2 = new ProductPrice();
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_TIER2)) {
                JSONObject tier2JSONObject = simpleProductJSONObject.getJSONObject(SIMPLE_PRODUCT_TIER2);
                tier2 = ProductPrice.parseJSON(tier2JSONObject);
            }
            simpleProduct.setTier2(tier2);

            // Colors and images are collected in local lists and set only when the loop finishes.
            // If a color fails to parse, neither list is stored, and getImages then returns the
            // initial empty list.
            ArrayList<Color> colors = new ArrayList<Color>();
            ArrayList<ProductDetailImage> productImages = new ArrayList<ProductDetailImage>();

            //Color Images
            ProductDetailImage productImage = new ProductDetailImage();
            // The first image is always the default one, named and addressed through the getters'
            // fallbacks. This means DefaultImageName falls back to ImageName and DefaultImageUrl
            // to ImageUrl, so both keys must already be read above. Moving this block before those
            // reads would leave the entry without values.
            productImage.setName(simpleProduct.getDefaultImageName());
            productImage.setUrl(simpleProduct.getDefaultImageUrl());
            productImages.add(productImage);

            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_COLORS)) {
                JSONArray jsonArray = simpleProductJSONObject.getJSONArray(SIMPLE_PRODUCT_COLORS);
                int count = jsonArray.length();
                // The array length is read once before the loop. The color list keeps the order of
                // the JSON array.
                for (int i = 0; i < count; i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    Color color = Color.parseJSON(jsonObj);
                    colors.add(color);
                    // Get the image only if it is not the default image
                    if (simpleProduct.getDefaultImageName() == null ? color.getImageName() != null : !simpleProduct.getDefaultImageName().equals(color.getImageName())) {
                        productImage = new ProductDetailImage();
                        productImage.setName(color.getName());
                        productImage.setWebPID(simpleProduct.getWebPID());
                        // With an image URL the entry keeps the color's display name. Without one,
                        // the name is replaced by the color's image name and no URL is set.
                        if (!GenHlpr.isStringEmpty(color.getImageUrl())) {
                            productImage.setUrl(color.getImageUrl());
                        } else {
                            productImage.setName(color.getImageName());
                        }
                        productImages.add(productImage);

                    }
                }
            }
            simpleProduct.setColors(colors);
            simpleProduct.setProductImages(productImages);

            // Brands are stored as an empty list when the key is missing. If parsing stopped
            // earlier, the field stays null.
            ArrayList<Brand> brands = new ArrayList<Brand>();
            if (!simpleProductJSONObject.isNull(SIMPLE_PRODUCT_BRANDS)) {
                JSONArray brandsJSONObjectArray = simpleProductJSONObject.getJSONArray(SIMPLE_PRODUCT_BRANDS);
                for (int brandsCount = 0; brandsCount < brandsJSONObjectArray.length(); brandsCount++) {
                    JSONObject brandJsonObject = brandsJSONObjectArray.getJSONObject(brandsCount);
                    Brand brand = Brand.parseJSON(brandJsonObject);
                    brands.add(brand);
                }
            }
            simpleProduct.setBrands(brands);
        } catch (JSONException ex) {
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
        return simpleProduct;
    }

}
