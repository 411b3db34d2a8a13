/*
 * Parses the page layout JSON held in the inherited _pageLayoutJson, passes the result to
 * parsePageLayout and sends two analytics events that describe the page. When the layout has a
 * category chain, its first four entries fill the storefront, department, category and subcategory
 * names, and the last entry gives the category id and page name. Without a chain, the taxonomy
 * name fills the storefront slot of the event category, and the category id and page name stay
 * null. Each branch purges hit dimensions, tracks "openScreen", purges session dimensions, then
 * tracks "metric".
 */
package com.zennetor.android.library.activities.fragments;

import com.google.gson.Gson;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.models.pagelayout.PageLayout;

public class PageLayoutFragment extends BasePageLayoutFragment
{
    private static final String LOG_TAG = "PageLayoutFragment";

    public static PageLayoutFragment newInstance()
    {
        PageLayoutFragment pageLayoutFragment = new PageLayoutFragment();
        return pageLayoutFragment;
    }

    /**
     * Page-type labels used in the "PT:" part of the event category and in the page-type argument
     * of trackEvent.
     */
    private static final String STORE_FRONT = "Storefront";
    private static final String FEATURE_PAGE = "Feature";

    @Override
    protected void getDisplayData()
    {
        PageLayout _pageLayout = null;
        String _categoryId = null;
        String _pageName = null;

        // Parse the page layout JSON object string
        try
        {
            Gson gson = new Gson();
            // Gson returns null for null or empty JSON and throws on malformed JSON. In either
            // case _pageLayout stays null, so parsing and tracking are both skipped.
            _pageLayout = gson.fromJson(_pageLayoutJson, PageLayout.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Both parsePageLayout and the tracking calls need the host activity.
        if (_pageLayout != null && mActivity != null)
        {
            this.parsePageLayout(_pageLayout);

            // Each level missing from the chain keeps "None". brandName is never filled in this
            // method.
            String storeFrontName = "None";
            String departmentName = "None";
            String categoryName = "None";
            String subCategoryName = "None";
            String brandName = "None";

            String pageType;

            // Try to get at least one category name
            if (_pageLayout.getCategoryChain() != null && !_pageLayout.getCategoryChain().isEmpty())
            {
                // Example: a chain [Home, Beauty, Skin] gives storefront Home, department Beauty,
                // category Skin, and subcategory "None". Skin also supplies the category id and
                // page name.
                if (_pageLayout.getCategoryChain().size() > 0)
                {
                    storeFrontName = _pageLayout.getCategoryChain().get(0).getName();
                }
                if (_pageLayout.getCategoryChain().size() > 1)
                {
                    departmentName = _pageLayout.getCategoryChain().get(1).getName();
                }
                if (_pageLayout.getCategoryChain().size() > 2)
                {
                    categoryName = _pageLayout.getCategoryChain().get(2).getName();
                }
                if (_pageLayout.getCategoryChain().size() > 3)
                {
                    subCategoryName = _pageLayout.getCategoryChain().get(3).getName();
                }

                pageType = STORE_FRONT;
                // For the chain [Home, Beauty], the strings are "PT:Storefront|SF:Home",
                // "D:Beauty|C:None" and "SC:None|B:None".
                String eventCategory = String.format("PT:%s|SF:%s", pageType, storeFrontName);
                String eventAction = String.format("D:%s|C:%s", departmentName, categoryName);
                String eventLabel = String.format("SC:%s|B:%s", subCategoryName, brandName);

                String val;

                // The last entry is the deepest level. A one-entry chain therefore uses the
                // storefront entry for both the id and the page name.
                _categoryId = _pageLayout.getCategoryChain().get(_pageLayout.getCategoryChain().size() - 1).getId();
                _pageName = _pageLayout.getCategoryChain().get(_pageLayout.getCategoryChain().size() - 1).getName();

                // Hit-level dimensions are purged before openScreen. Session dimensions are purged
                // later, before the metric event.
                ConcourseAnalytics.getInstance().purgeHitCustomDimensions(mActivity);

                // val is passed twice, once after the event strings and once as the final
                // argument.
                val = "0";

                ConcourseAnalytics.getInstance().trackEvent(
                        mActivity,
                        "openScreen",
                        eventAction,
                        eventLabel,
                        eventCategory,
                        val,
                        "1",
                        _pageName,
                        pageType,
                        _categoryId,
                        storeFrontName,
                        departmentName,
                        categoryName,
                        subCategoryName,
                        brandName, val);

                ConcourseAnalytics.getInstance().purgeSessionCustomDimensions(mActivity);

                val = "0";

                ConcourseAnalytics.getInstance().trackEvent(
                        mActivity,
                        "metric",
                        eventAction,
                        eventLabel,
                        eventCategory,
                        val,
                        "1",
                        _pageName,
                        FEATURE_PAGE,
                        _categoryId,
                        storeFrontName,
                        departmentName,
                        categoryName,
                        subCategoryName,
                        brandName, val);
            }
            else
            {
                // The "None" fallback applies only to eventCategory. The metric call below passes
                // the raw taxonomy name, which may be null.
                String taxonomyPageName = _pageLayout.getLayout().getTaxonomyName() == null?"None":_pageLayout.getLayout().getTaxonomyName();
                pageType = FEATURE_PAGE;
                String eventCategory = String.format("PT:%s|SF:%s", pageType, taxonomyPageName);
                String eventAction = String.format("D:%s|C:%s", departmentName, categoryName);
                String eventLabel = String.format("SC:%s|B:%s", subCategoryName, brandName);

                String val;

                // In this branch _pageName and _categoryId are still null when they reach
                // trackEvent.
                ConcourseAnalytics.getInstance().purgeHitCustomDimensions(mActivity);

                val = "0";

                ConcourseAnalytics.getInstance().trackEvent(
                        mActivity,
                        "openScreen",
                        eventAction,
                        eventLabel,
                        eventCategory,
                        val,
                        "1",
                        _pageName,
                        STORE_FRONT,
                        _categoryId,
                        storeFrontName,
                        departmentName,
                        categoryName,
                        subCategoryName,
                        brandName, val);

                ConcourseAnalytics.getInstance().purgeSessionCustomDimensions(mActivity);

                val = "0";

                ConcourseAnalytics.getInstance().trackEvent(
                        mActivity,
                        "metric",
                        eventAction,
                        eventLabel,
                        eventCategory,
                        val,
                        "1",
                        _pageLayout.getLayout().getTaxonomyName(),
                        FEATURE_PAGE,
                        _categoryId,
                        storeFrontName,
                        departmentName,
                        categoryName,
                        subCategoryName,
                        brandName, val);
            }
        }
    }
}
