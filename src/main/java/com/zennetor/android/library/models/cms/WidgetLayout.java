/*
 * Parses one CMS widget description from JSON into several groups of values: display settings
 * (image, title text, colour and font size, price and saving flags), a link with its type,
 * identifiers, HTML and copy text, a view style, and lists of MobileProduct and BreadBox items.
 * parseJSON fills a new instance through the setters. It hands enum conversion to the fromString
 * methods of the three enum types, and each list item to MobileProduct.parseJSON or
 * BreadBox.parseJSON. Every string getter except getSpecialProductPath turns an unset value into
 * an empty string, while the enum and list getters can return null. Parse errors are logged, not
 * thrown.
 */
package com.zennetor.android.library.models.cms;

import com.zennetor.android.library.enumerator.CMSLinkType;
import com.zennetor.android.library.enumerator.CMSMobileViewStyle;
import com.zennetor.android.library.enumerator.CMSWidgetLayoutType;
import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.cms.breadbox.BreadBox;
import com.zennetor.android.library.models.products.mobileproduct.MobileProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a CMS widget layout parsed from JSON.
 */
public class WidgetLayout
{
   private static final String JSON_WIDGET_LAYOUT_TYPE = "JSONCMSWidgetLayoutType";
   private static final String JSON_IMAGE_NAME = "ImageName";
   private static final String JSON_TITLE = "Title";
   private static final String JSON_TITLE_COLOR = "TitleColor";
   private static final String JSON_TITLE_FONT_SIZE = "TitleFontSize";
   private static final String JSON_SHOW_PRICE = "ShowPrice";
   private static final String JSON_SHOW_SAVING = "ShowSaving";
   private static final String JSON_SORT = "Sort";
   private static final String JSON_LINK = "Link";
   private static final String JSON_LINK_TYPE = "JSONLinkType";
   private static final String JSON_BRIEF_NUMBER = "BriefNumber";
   private static final String JSON_CELL_NAME = "CellName";
   private static final String JSON_WIDGET_ID = "WidgetId";
   private static final String JSON_HTML_CONTENT = "HtmlContent";
   private static final String JSON_COPY = "Copy";
   private static final String JSON_VIEWSTYLE = "JSONViewStyle";
   private static final String JSON_PRODUCTLIST = "ProductList";
   private static final String JSON_BREADBOX = "BreadBox";
   private static final String JSON_SPECIAL_PRODUCT_PATH = "SpecialProductPath";

   public static final String LOG_TAG = "WidgetLayout";

   private CMSWidgetLayoutType _cmsWidgetLayoutType;
   private String _imageName;
   private String _title;
   private String _titleColor;
   private String _titleFontSize;
   /**
    * _showPrice and _showSaving default to false when their keys are absent or null.
    */
   private boolean _showPrice;
   private boolean _showSaving;
   private CMSLinkType _linkType;
   private String _sort;
   private String _link;
   /**
    * Stays 0 when BriefNumber is missing or null.
    */
   private int _briefNumber;
   private String _cellName;
   private String _widgetId;
   private String _htmlContent;
   private String _copy;
   private CMSMobileViewStyle _viewStyle;
   /**
    * parseJSON sets both lists to a new, possibly empty list once their loops complete. They stay
    * null on an instance built with the constructor, or when parsing stops before they are
    * reached.
    */
   private ArrayList<MobileProduct> _mobileProducts;
   private ArrayList<BreadBox> _breadBoxes;
   private String _specialProductPath;

   /**
    * Returns an empty string instead of null, so callers can use the result without a null check;
    * the other string getters except getSpecialProductPath do the same.
    */
   public String getSort()
   {
      return (_sort == null) ? "" : _sort;
   }

   public void setSort(String value)
   {
      _sort = value;
   }

   public CMSWidgetLayoutType getCMSWidgetLayoutType()
   {
      return _cmsWidgetLayoutType;
   }

   public void setCMSWidgetLayoutType(CMSWidgetLayoutType value)
   {
      _cmsWidgetLayoutType = value;
   }

   public String getTitleFontSize()
   {
      return (_titleFontSize == null) ? "" : _titleFontSize;
   }

   public void setTitleFontSize(String value)
   {
      _titleFontSize = value;
   }

   public String getTitleColor()
   {
      return (_titleColor == null) ? "" : _titleColor;
   }

   public void setTitleColor(String value)
   {
      _titleColor = value;
   }

   public boolean getShowPrice()
   {
      return _showPrice;
   }

   public void setShowPrice(boolean value)
   {
      _showPrice = value;
   }

   public boolean getShowSaving()
   {
      return _showSaving;
   }

   public void setShowSaving(boolean value)
   {
      _showSaving = value;
   }

   public String getImageName()
   {
      return (_imageName == null) ? "" : _imageName;
   }

   public void setImageName(String value)
   {
      _imageName = value;
   }

   public String getTitle()
   {
      return (_title == null) ? "" : _title;
   }

   public void setTitle(String value)
   {
      _title = value;
   }

   public CMSLinkType getLinkType()
   {
      return _linkType;
   }

   public void setLinkType(CMSLinkType value)
   {
      _linkType = value;
   }

   public String getLink()
   {
      return (_link == null) ? "" : _link;
   }

   public void setLink(String value)
   {
      _link = value;
   }

   public int getBriefNumber()
   {
      return _briefNumber;
   }

   public void setBriefNumber(int value)
   {
      _briefNumber = value;
   }

   public String getCellName()
   {
      return (_cellName == null) ? "" : _cellName;
   }

   public void setCellName(String value)
   {
      _cellName = value;
   }

   public String getWidgetId()
   {
      return (_widgetId == null) ? "" : _widgetId;
   }

   public void setWidgetId(String value)
   {
      _widgetId = value;
   }

   public String getHtmlContent()
   {
      return (_htmlContent == null) ? "" : _htmlContent;
   }

   public void setHtmlContent(String value)
   {
      _htmlContent = value;
   }

   public String getCopy()
   {
      return (_copy == null) ? "" : _copy;
   }

   public void setCopy(String value)
   {
      _copy = value;
   }

   public CMSMobileViewStyle getViewStyle()
   {
      return _viewStyle;
   }

   public void setViewStyle(CMSMobileViewStyle value)
   {
      _viewStyle = value;
   }

   public ArrayList<MobileProduct> getMobileProducts()
   {
      return _mobileProducts;
   }

   public void setMobileProducts(ArrayList<MobileProduct> value)
   {
      _mobileProducts = value;
   }

   public ArrayList<BreadBox> getBreadBoxes()
   {
      return _breadBoxes;
   }

   public void setBreadBoxes(ArrayList<BreadBox> value)
   {
      _breadBoxes = value;
   }

   /**
    * Unlike the other string getters, this returns null when the value was never set.
    */
   public String getSpecialProductPath()
   {
      return _specialProductPath;
   }

   public void setSpecialProductPath(String value)
   {
      _specialProductPath = value;
   }

   public WidgetLayout()
   {
   }

   /**
    * Builds the widget by reading keys in a fixed order inside one try block. The first
    * JSONException or DataException stops the reading and is logged, and the partly filled widget
    * is returned. A null jsonObj throws NullPointerException, which neither catch handles.
    */
   public static WidgetLayout parseJSON(JSONObject jsonObj)
   {
      WidgetLayout widgetLayout = new WidgetLayout();

      try
      {
         if (!jsonObj.isNull(JSON_WIDGET_LAYOUT_TYPE))
         {
            widgetLayout.setCMSWidgetLayoutType(CMSWidgetLayoutType.fromString(jsonObj.getString(JSON_WIDGET_LAYOUT_TYPE)));
         }

         if (!jsonObj.isNull(JSON_IMAGE_NAME))
         {
            widgetLayout.setImageName(jsonObj.getString(JSON_IMAGE_NAME));
         }

         if (!jsonObj.isNull(JSON_TITLE))
         {
            widgetLayout.setTitle(jsonObj.getString(JSON_TITLE));
         }

         if (!jsonObj.isNull(JSON_TITLE_COLOR))
         {
            widgetLayout.setTitleColor(jsonObj.getString(JSON_TITLE_COLOR));
         }

         if (!jsonObj.isNull(JSON_TITLE_FONT_SIZE))
         {
            widgetLayout.setTitleFontSize(jsonObj.getString(JSON_TITLE_FONT_SIZE));
         }

         // getBoolean throws JSONException when the value can't be read as a boolean, which skips
         // every key after this one.
         if (!jsonObj.isNull(JSON_SHOW_PRICE))
         {
            widgetLayout.setShowPrice(jsonObj.getBoolean(JSON_SHOW_PRICE));
         }

         if (!jsonObj.isNull(JSON_SHOW_SAVING))
         {
            widgetLayout.setShowSaving(jsonObj.getBoolean(JSON_SHOW_SAVING));
         }

         if (!jsonObj.isNull(JSON_LINK_TYPE))
         {
            widgetLayout.setLinkType(CMSLinkType.fromString(jsonObj.getString(JSON_LINK_TYPE)));
         }

         if (!jsonObj.isNull(JSON_SORT))
         {
            widgetLayout.setSort(jsonObj.getString(JSON_SORT));
         }

         if (!jsonObj.isNull(JSON_LINK))
         {
            widgetLayout.setLink(jsonObj.getString(JSON_LINK));
         }

         if (!jsonObj.isNull(JSON_BRIEF_NUMBER))
         {
            // If BriefNumber holds "abc", getInt throws, and the fields above keep their values.
            // The cell name, widget ID, HTML, copy, view style, both lists and the special product
            // path all stay unset, so getMobileProducts and getBreadBoxes return null.
            widgetLayout.setBriefNumber(jsonObj.getInt(JSON_BRIEF_NUMBER));
         }

         if (!jsonObj.isNull(JSON_CELL_NAME))
         {
            widgetLayout.setCellName(jsonObj.getString(JSON_CELL_NAME));
         }

         if (!jsonObj.isNull(JSON_WIDGET_ID))
         {
            widgetLayout.setWidgetId(jsonObj.getString(JSON_WIDGET_ID));
         }

         if (!jsonObj.isNull(JSON_HTML_CONTENT))
         {
            widgetLayout.setHtmlContent(jsonObj.getString(JSON_HTML_CONTENT));
         }

         if (!jsonObj.isNull(JSON_COPY))
         {
            widgetLayout.setCopy(jsonObj.getString(JSON_COPY));
         }

         // The converted value is stored as CMSMobileViewStyle.fromString returns it; when the key
         // is absent or null, getViewStyle returns null.
         if (!jsonObj.isNull(JSON_VIEWSTYLE))
         {
            widgetLayout.setViewStyle(CMSMobileViewStyle.fromString(jsonObj.getString(JSON_VIEWSTYLE)));
         }

         // The list is built locally and assigned only after the loop finishes. A failure on any
         // item, such as a ProductList entry that is not an object, discards the items parsed so
         // far and leaves the field null instead of half filled.
         ArrayList<MobileProduct> mobileProducts = new ArrayList<MobileProduct>();
         if (!jsonObj.isNull(JSON_PRODUCTLIST))
         {
            JSONArray jsonArray = jsonObj.getJSONArray(JSON_PRODUCTLIST);
            // Items keep the JSON array order, and an empty array yields an empty list.
            for(int count = 0; count < jsonArray.length(); count++)
            {
               mobileProducts.add(MobileProduct.parseJSON(jsonArray.getJSONObject(count)));
            }
         }
         widgetLayout.setMobileProducts(mobileProducts);

         // Parsed the same way as the product list, so a failing product entry means this block
         // never runs and the bread boxes stay null too.
         ArrayList<BreadBox> breadBoxes = new ArrayList<BreadBox>();
         if (!jsonObj.isNull(JSON_BREADBOX))
         {
            JSONArray jsonArray = jsonObj.getJSONArray(JSON_BREADBOX);
            for(int count = 0; count < jsonArray.length(); count++)
            {
               breadBoxes.add(BreadBox.parseJSON(jsonArray.getJSONObject(count)));
            }
         }
         widgetLayout.setBreadBoxes(breadBoxes);

         // Read last, so any earlier failure leaves it null, and getSpecialProductPath returns
         // that null unchanged.
         if (!jsonObj.isNull(JSON_SPECIAL_PRODUCT_PATH))
         {
            widgetLayout.setSpecialProductPath(jsonObj.getString(JSON_SPECIAL_PRODUCT_PATH));
         }
      }
      catch (JSONException ex)
      {
         // Both catches only log, so callers can't tell a complete widget from a partial one
         // except by checking for unset fields.
         HSNLog.logErrorMessage2(LOG_TAG, ex);
      }
      catch (DataException ex)
      {
         HSNLog.logErrorMessage2(LOG_TAG, ex);
      }

      return widgetLayout;
   }

}
