/*
 * Holds a phone image name, a tablet image name and a nested WidgetLayout, all read from one JSON
 * object. parseJSON builds a fresh instance and copies each key only when it is present and not
 * JSON null. The ImageLinkLayout object is handed to WidgetLayout.parseJSON. JSON errors are
 * logged rather than thrown, so callers always get an object back, possibly only partly filled.
 */
package com.zennetor.android.library.models.cms;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FallbackLayout
{
   private static final String JSON_PHONE_IMAGE_NAME = "PhoneImageName";
   private static final String JSON_TABLET_IMAGE_NAME = "TabletImageName";
   private static final String JSON_IMAGE_LINK_LAYOUT = "ImageLinkLayout";

   public static final String LOG_TAG = "FallbackLayout";

   private String _phoneImageName;
   private String _tabletImageName;
   private WidgetLayout _imageLinkLayout;

   public String getPhoneImageName()
   {
      return _phoneImageName;
   }

   public void setPhoneImageName(String value)
   {
      _phoneImageName = value;
   }

   public String getTabletImageName()
   {
      return _tabletImageName;
   }

   public void setTabletImageName(String value)
   {
      _tabletImageName = value;
   }

   public WidgetLayout getImageLinkLayout()
   {
      return _imageLinkLayout;
   }

   public void setImageLinkLayout(WidgetLayout value)
   {
      _imageLinkLayout = value;
   }

   public FallbackLayout()
   {
   }

   /**
    * The keys are read in a fixed order inside one try block, so a JSONException on one key leaves
    * the earlier ones set and skips the later ones. A null jsonObj throws NullPointerException,
    * which is not caught.
    */
   public static FallbackLayout parseJSON(JSONObject jsonObj)
   {
      FallbackLayout fallbackLayout = new FallbackLayout();

      try
      {
         if (!jsonObj.isNull(JSON_PHONE_IMAGE_NAME))
         {
            fallbackLayout.setPhoneImageName(jsonObj.getString(JSON_PHONE_IMAGE_NAME));
         }

         if (!jsonObj.isNull(JSON_TABLET_IMAGE_NAME))
         {
            fallbackLayout.setTabletImageName(jsonObj.getString(JSON_TABLET_IMAGE_NAME));
         }

         if (!jsonObj.isNull(JSON_IMAGE_LINK_LAYOUT))
         {
            fallbackLayout.setImageLinkLayout(WidgetLayout.parseJSON(jsonObj.getJSONObject(JSON_IMAGE_LINK_LAYOUT)));
         }
      }
      catch (JSONException ex)
      {
         HSNLog.logErrorMessage2(LOG_TAG, ex);
      }

      return fallbackLayout;
   }

}
