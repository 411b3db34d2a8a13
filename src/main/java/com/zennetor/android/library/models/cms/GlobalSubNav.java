/*
 * Parses a sub-navigation block from JSON into a header link, two further links, their copy
 * strings and a brief number. parseJSON is the only place that fills the fields from data, and it
 * copies each key only when the key is present and not JSON null. JSON errors are logged instead
 * of thrown, so the method returns an object even for bad input.
 */
package com.zennetor.android.library.models.cms;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the sub-navigation links.
 */
public class GlobalSubNav
{
   private static final String JSON_HEADER_LINK = "HeaderLink";
   private static final String JSON_LINK_1 = "Link1";
   private static final String JSON_LINK_2 = "Link2";
   private static final String JSON_HEADER_COPY = "HeaderCopy";
   private static final String JSON_LINK_1_COPY = "Link1Copy";
   private static final String JSON_LINK_2_COPY = "Link2Copy";
   private static final String JSON_BRIEF_NUMBER = "BriefNumber";

   public static final String LOG_TAG = "GlobalSubNav";

   private String _headerLink;
   private String _link1;
   private String _link2;
   private String _headerCopy;
   private String _link1Copy;
   private String _link2Copy;
   /**
    * Stays 0 when BriefNumber is absent or null, so a caller can't tell a missing number from an
    * explicit 0.
    */
   private int _briefNumber;

   /**
    * Unlike WidgetLayout's getters, the string getters here return the stored value as is, so they
    * return null for any key the JSON lacked.
    */
   public String getHeaderLink()
   {
      return _headerLink;
   }

   public void setHeaderLink(String value)
   {
      _headerLink = value;
   }

   public String getLink1()
   {
      return _link1;
   }

   public void setLink1(String value)
   {
      _link1 = value;
   }

   public String getLink2()
   {
      return _link2;
   }

   public void setLink2(String value)
   {
      _link2 = value;
   }

   public String getHeaderCopy()
   {
      return _headerCopy;
   }

   public void setHeaderCopy(String value)
   {
      _headerCopy = value;
   }

   public String getLink1Copy()
   {
      return _link1Copy;
   }

   public void setLink1Copy(String value)
   {
      _link1Copy = value;
   }

   public String getLink2Copy()
   {
      return _link2Copy;
   }

   public void setLink2Copy(String value)
   {
      _link2Copy = value;
   }

   public int getBriefNumber()
   {
      return _briefNumber;
   }

   public void setBriefNumber(int value)
   {
      _briefNumber = value;
   }

   public GlobalSubNav()
   {
   }

   /**
    * Reads the seven keys in declaration order within one try block. If BriefNumber holds "abc",
    * getInt throws and the error is logged; the object keeps the six strings already set, and
    * briefNumber is left at 0. A failure on an earlier key would leave every later field unset.
    */
   public static GlobalSubNav parseJSON(JSONObject jsonObj)
   {
      GlobalSubNav globalSubNav = new GlobalSubNav();

      try
      {
         if (!jsonObj.isNull(JSON_HEADER_LINK))
         {
            globalSubNav.setHeaderLink(jsonObj.getString(JSON_HEADER_LINK));
         }

         if (!jsonObj.isNull(JSON_LINK_1))
         {
            globalSubNav.setLink1(jsonObj.getString(JSON_LINK_1));
         }

         if (!jsonObj.isNull(JSON_LINK_2))
         {
            globalSubNav.setLink2(jsonObj.getString(JSON_LINK_2));
         }

         if (!jsonObj.isNull(JSON_HEADER_COPY))
         {
            globalSubNav.setHeaderCopy(jsonObj.getString(JSON_HEADER_COPY));
         }

         if (!jsonObj.isNull(JSON_LINK_1_COPY))
         {
            globalSubNav.setLink1Copy(jsonObj.getString(JSON_LINK_1_COPY));
         }

         if (!jsonObj.isNull(JSON_LINK_2_COPY))
         {
            globalSubNav.setLink2Copy(jsonObj.getString(JSON_LINK_2_COPY));
         }

         if (!jsonObj.isNull(JSON_BRIEF_NUMBER))
         {
            globalSubNav.setBriefNumber(jsonObj.getInt(JSON_BRIEF_NUMBER));
         }

      }
      catch (JSONException ex)
      {
         HSNLog.logErrorMessage2(LOG_TAG, ex);
      }

      return globalSubNav;
   }
}
