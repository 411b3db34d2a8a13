/*
 * Simple XML maps the optional FallbackContent element into a string field, which stays null when
 * the element is absent.
 */
package com.zennetor.android.library.models.cms;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class FallbackLayoutXML
{

   @Element(name="FallbackContent", required=false)
   private String _fallbackContent;

   public String getFallbackContentJSonString()
   {
      return _fallbackContent;
   }

}
