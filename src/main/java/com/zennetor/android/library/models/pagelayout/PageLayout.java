/*
 * Wraps a page's Layout and category chain parsed by Gson, together with request state the app
 * sets itself, such as the intent, search term, refinement, sort type and promo id. One lazy scan
 * finds the grid facts. The getters for grid, products, product count, single product identity,
 * grid promo and product widgets first run checkGridAndProducts unless it has already run, then
 * return the fields that scan filled. Nothing clears _checkedForProducts, so a layout set after
 * the first such getter is not rescanned by them.
 */
package com.zennetor.android.library.models.pagelayout;

import android.content.Intent;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "SameReturnValue"})
public class PageLayout {

    public static final String LOG_TAG = "PageLayout";

    private Intent _pageLayoutIntent;
    // Creates an empty Intent on first use; after setPageLayoutIntent(null), the next call creates
    // a fresh one.
    public Intent getPageLayoutIntent() {
        if (this._pageLayoutIntent == null) {
            this._pageLayoutIntent = new Intent();
        }
        return this._pageLayoutIntent;
    }
    public void setPageLayoutIntent(Intent searchIntent) { this._pageLayoutIntent = searchIntent; }

    @SerializedName("Layout")
    private Layout _layout;

    public Layout getLayout() { return this._layout; }

    public void setLayout(Layout layout) { this._layout = layout; }

    @SerializedName("CategoryChain")
    private List<CategoryChain> _categoryChain = new ArrayList<CategoryChain>();

    public List<CategoryChain> getCategoryChain() { return this._categoryChain; }

    public void setCategoryChain(List<CategoryChain> categoryChain) { this._categoryChain = categoryChain; }

    // Set once checkGridAndProducts finishes, whether or not it threw, so the getters trigger the
    // scan at most once.
    private boolean _checkedForProducts = false;
    private boolean _hasGrid = false;
    private boolean _hasProducts = false;
    private boolean _isNoResultGrid = false;
    private int _productCount;
    private int _gridCellIndex;
    // Filled only when the grid reports exactly one product; otherwise it stays 0.
    private int _singleProductIdentity;
    private boolean _isSearchRequest = false;
    private String _refinement;
    private String _searchTerm;
    private ProductGridSortType _productGridSortType;
    private boolean _hasGridPromo;
    private String _promoId;

    public boolean getHasGrid() {
        if (!_checkedForProducts) {
            checkGridAndProducts();
        }
        return this._hasGrid;
    }

    public boolean getHasProducts() {
        if (!_checkedForProducts) {
            checkGridAndProducts();
        }
        return this._hasProducts;
    }

    public int getProductCount() {
        if (!_checkedForProducts) {
            checkGridAndProducts();
        }
        return this._productCount;
    }

    public int getSingleProductIdentity() {
        if (!_checkedForProducts) {
            checkGridAndProducts();
        }
        return this._singleProductIdentity;
    }

    // Walks the cells in order and counts the index by hand. For example, cells [BlankHtml with a
    // URI, Text, Grid with a total of 1] give a grid promo, a grid at index 2, a product count of
    // 1 and the identity of product 0, and then the loop stops.
    public void checkGridAndProducts() {
        try {
            if (getLayout() != null) {
                if (getLayout().getCells() != null) {
                    int cellIndex = 0;
                    for (Cell cell : getLayout().getCells()) {
                        // check for promo above grid
                        if (cellIndex == 0) {
                            if (cell.getWidget() != null && cell.getWidget().getType() != null) {
                                if (cell.getWidget().getType().equalsIgnoreCase("blankhtml") &&
                                        cell.getWidget().getLink() != null &&
                                        !GenHlpr.isStringEmpty(cell.getWidget().getLink().getUri())) {
                                    _hasGridPromo = true;
                                }
                            }
                        }

                        // check for grid cells
                        if ((cell.getType().equalsIgnoreCase("grid"))
                                || (cell.getType().equalsIgnoreCase("noresultsgrid"))) {
                            // A later grid cell overwrites the index, so when no products are
                            // found the index ends on the last grid cell seen.
                            this._hasGrid = true;
                            _gridCellIndex = cellIndex;
                            if ((cell.getType().equalsIgnoreCase("noresultsgrid"))) {
                                _isNoResultGrid = true;
                            }
                            if (cell.getWidget() != null) {
                                if (cell.getWidget().getProductWidgets() != null) {
                                    if (cell.getWidget().getTotalProductCount() > 0) {
                                        this._hasProducts = true;
                                        this._productCount = cell.getWidget().getTotalProductCount();
                                        if (cell.getWidget().getTotalProductCount() == 1) {
                                            this._singleProductIdentity = cell.getWidget().getProductWidgets().get(0).getIdentity();
                                        }
                                        // Stops at the first grid with products, which keeps
                                        // _gridCellIndex on that cell and skips the increment that
                                        // is no longer needed.
                                        break;
                                    }
                                }
                            }
                        }
                        cellIndex++;
                    }
                }
            }
        } catch (JsonSyntaxException jex) {
            // Any exception ends the scan early and is only logged, leaving whatever flags were
            // set before it.
            HSNLog.logErrorMessage2(LOG_TAG, "Json Syntax error", jex);
        } catch (Exception ex) {
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }

        this._checkedForProducts = true;
    }

    /**
     * If a grid exists and it doesn't have products you need to return null
     *
     * @return ProductWidgets - list of products in this grid
     */
    public ArrayList<ProductWidget> getProductWidgets() {
        if (!_checkedForProducts) {
            checkGridAndProducts();
        }

        // Returns null both when there is no grid and when the grid's total count is zero, not an
        // empty list.
        if (this._hasProducts) {
            return this.getLayout().getCells().get(this._gridCellIndex).getWidget().getProductWidgets();
        } else {
            return null;
        }
    }

    public Widget getSearchRedirectWidget() {
        String widgetType = "SearchRedirect";
        return this.getWidget(widgetType);
    }

    private Widget getWidget(String widgetType) {
        // Reads _layout and its cells directly, so both must be non-null. Returns the first widget
        // whose type matches ignoring case, or null.
        for (Cell cell : this._layout.getCells()) {
            if (cell.getWidget() != null && cell.getWidget().getType().equalsIgnoreCase(widgetType)) {
                return cell.getWidget();
            }
        }

        return null;
    }

    // Looks only at the first cell and, unlike the scan, accepts a BlankHtml widget even without a
    // link URI.
    public Widget getGridPromo() {
        if (_layout != null) {
            if (_layout.getCells() != null && _layout.getCells().size() > 0) {
                Cell cell = _layout.getCells().get(0);
                if (cell != null) {
                    if (cell.getWidget() != null) {
                        if (cell.getWidget().getType().equalsIgnoreCase("BlankHtml")) {
                            return cell.getWidget();
                        }
                    }
                }
            }
        }

        return null;
    }

    public boolean getIsSearchRequest() {
        return _isSearchRequest;
    }

    public void setIsSearchRequest(Boolean isSearchRequest) {
        // Unboxes the argument into a primitive field, so passing null throws a
        // NullPointerException.
        this._isSearchRequest = isSearchRequest;
    }

    // Does not trigger the scan, so it stays false until the scan or set_isNoResultGrid sets it.
    public boolean getIsNoResultsGrid() {
        return _isNoResultGrid;
    }

    public void set_isNoResultGrid(Boolean isNoResultGrid) {
        this._isNoResultGrid = isNoResultGrid;
    }

    public String getRefinement() {
        return _refinement;
    }

    public void setRefinement(String refinement) {
        this._refinement = refinement;
    }

    public String getSearchTerm() {
        return _searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this._searchTerm = searchTerm;
    }

    public ProductGridSortType getProductGridSortType() {
        return _productGridSortType;
    }

    public void setProductGridSortType(ProductGridSortType productGridSortType) {
        this._productGridSortType = productGridSortType;
    }

    public boolean getHasGridPromo() {
        if (!_checkedForProducts) {
            checkGridAndProducts();
        }
        return _hasGridPromo;
    }

    // Overrides the scan's value, but a scan that runs later can still set it to true.
    public void setHasGridPromo(boolean _hasGridPromo) {
        this._hasGridPromo = _hasGridPromo;
    }

    public String getPromoId() {
        return _promoId;
    }

    public void setPromoId(String _promoId) {
        this._promoId = _promoId;
    }
}
