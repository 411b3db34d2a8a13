/*
 * Names the actions a URL can request. fromString matches a method name case-insensitively and
 * returns Unknown for anything unrecognised.
 */
package com.zennetor.android.library.enumerator;

import java.util.HashMap;
import java.util.Map;

public enum UrlMethod
{
    Unknown,
    Goto,
    SetTitle,
    Alert,
    Confirmation,
    ProductZoom, 
    Image, 
    PopOverWithUrl, 
    PushUrl, 
    PDVariant, 
    PopToRoot,  
    List, 
    CloseWithUrl, 
    PDVideo, 
    Search, 
    SearchByUrl, 
    GotoNoGap, 
    GotoExtBrowser, 
    FavoritesReset, 
    GotoMarket,    
    Shop, 
    ProgramGuide, 
    Watch, 
    Watch2, 
    BrowseApi, 
    Spin2Win, 
    Chat, 
    CloseWebView, 
    RemoveLoader, 
    ReviewPrompt, 
    ProductVideo, 
    ChangeImageSize, 
    ContentPage,
    SpecialProduct,
    Product,
    Ensemble,
    YouTubeVideo,
    CheckYouTubeVideoSupport,
    AddRemoveFavoriteProduct, 
    GoBack,
    GapEvents,
    Share;

    private static final Map<String, UrlMethod> stringToEnum = new HashMap<String, UrlMethod>();
    static
    {
        for (UrlMethod op : values())
        {
            // Keys are upper-cased constant names, so PDVariant is stored as PDVARIANT, and
            // fromString must upper-case its input the same way to match.
            stringToEnum.put(op.toString().toUpperCase(), op);
        }
    }

    public static UrlMethod fromString(String symbol)
    {
        // make sure the string we are trying to match is in Uppercase
        UrlMethod urlMethod = stringToEnum.get(symbol.toUpperCase());
        // A null symbol throws NullPointerException from toUpperCase before this check, so only a
        // non-null unmatched name reaches Unknown.
        if (urlMethod == null)
        {
            return Unknown;
        }
        return urlMethod;
    }
    
    
}
