/*
 * Builds the page layout API URLs for the home page, a taxonomy and a content page. Each public
 * method takes its base URL from HSNApiPathHelper and then passes it through setupPreviewFormat
 * and setupAbCodeFormat, in that order, so that any preview values saved in HSNPrefsPreview are
 * added as URL-encoded query parameters.
 */
package com.zennetor.android.library.helpers.pagelayout;

import com.zennetor.android.library.helpers.HSNApiPathHelper;
import com.zennetor.android.library.helpers.UrlEncodingHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.prefs.HSNPrefsPreview;

public class PageLayoutHelper
{

  public static String getHomePagePageLayoutApiUrl()
  {
    String url = HSNApiPathHelper.getHomePageUrl();
    url = setupPreviewFormat(url);
    url = setupAbCodeFormat(url);
    return url;
  }
  
  public static String getPageLayoutApiUrl(String taxonomy)
  {
    String url = HSNApiPathHelper.getPageLayoutUrl(taxonomy);
    url = setupPreviewFormat(url);
    url = setupAbCodeFormat(url);
    return url;
  }
  public static String getContentPagePageLayoutApiUrl(String contentPageId)
  {
    String url = HSNApiPathHelper.getContentPageLayoutUrl(contentPageId);
    url = setupPreviewFormat(url);
    url = setupAbCodeFormat(url);
    return url;
  }

  private static String setupPreviewFormat(String url)
  {

    String preview = HSNPrefsPreview.getPageLayoutPreviewDateString();
    if (!GenHlpr.isStringEmpty(preview))
    {
      String format = "%s&preview_dt=%s";
      // Starts the query with ? when the URL has none yet, and otherwise appends with &.
      if (!url.contains("?")) { format = "%s?preview_dt=%s"; }
      url = String.format(format, url, UrlEncodingHlpr.addUrlEncoding(preview));
    }
    
    return url;
  }  
  
  private static String setupAbCodeFormat(String url)
  {
    String abCode = HSNPrefsPreview.getPreviewABCode();
    if (!GenHlpr.isStringEmpty(abCode))
    {
      String format = "%s&ab_cd=%s";
      // This step runs after the preview step, so with both values set a base /layout ends as
      // /layout?preview_dt=D&ab_cd=C.
      if (!url.contains("?")) { format = "%s?ab_cd=%s"; }
      url = String.format(format, url, UrlEncodingHlpr.addUrlEncoding(abCode));
    }
    
    return url;
  }
}
