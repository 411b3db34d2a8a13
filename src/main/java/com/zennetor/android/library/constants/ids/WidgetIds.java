/*
 * Holds only public static final int constants: no methods, no mutable state and no required order
 * of use. Each constant is initialised with a literal, so Java treats it as a compile-time
 * constant and copies the number into every class that reads it. A changed value therefore reaches
 * a caller only after that caller is recompiled. The decimal constants lie between 561247 and
 * 561427, and the hexadecimal ones at the end fill 561408 to 561415 inside that span. Values are
 * not all distinct, so search for a number before assigning it to a new constant.
 */
package com.zennetor.android.library.constants.ids;

/**
 * Every member is static, so callers read them through the class name. With no constructor
 * declared, Java still supplies a public no-argument one, but an instance holds no data of its
 * own.
 */
public class WidgetIds {
    /**
     * This constant, the next one and RATINGS_WIDGET_RATINGS_BAR_ID all equal 561248. An equality
     * test on that number matches any of the three, and Java rejects two of them as case labels in
     * one switch because the labels would be duplicates.
     */
    public static final int ALTIMAGEFLIPPER_PRODUCT_IMAGE_ID = 561248;
    public static final int ALTIMAGEFLIPPER_VIEW_FLIPPER_ID = 561248;
    /**
     * 561345 is also the value of TABLETHOMEVIEWACTNEW_BILLBOARD_LAYOUT_ID, so the two compare
     * equal.
     */
    public static final int BILLBOARDFLIPPER_VIEW_FLIPPER_ID = 561345;
    /**
     * 561247 is the smallest decimal value here, and the block runs upward from it.
     */
    public static final int BREADCRUMBSVIEW_FAV_ICON_ID = 561247;
    public static final int EXOPLAYER_SHUTTER_VIEW_ID = 561406;
    public static final int EXOPLAYER_SUBTITLE_VIEW_ID = 561407;
    /**
     * The four EXOPLAYER constants take the consecutive numbers 561404 to 561407, in the order
     * frame, surface, shutter, subtitle.
     */
    public static final int EXOPLAYER_SURFACE_VIEW_ID = 561405;
    public static final int EXOPLAYER_VIDEO_VIEW_FRAME_ID = 561404;
    /**
     * 561278 is shared with NEWVIDEOWIDGET_FULL_SCREEN_BTN_ID and NEWVIDEOWIDGET_VIDEO_VIEW_ID, so
     * these three compare equal.
     */
    public static final int GRIDVIDEOVIEW_VIDEO_VIEW_ID = 561278;
    /**
     * 561427 is the largest decimal value. The GRID_FILTER and GRID_SORTFILTER constants hold
     * 561420 through 561427 without a gap.
     */
    public static final int GRID_FILTER_CLEAR_ALL_BUTTON = 561427;
    public static final int GRID_FILTER_LIST_VIEW_WIDGET_ID = 561426;
    public static final int GRID_FILTER_SORT_DISPLAY_WIDGET_ID = 561424;
    public static final int GRID_FILTER_SORT_WIDGET_DISPLAY_SORT_ID = 561421;
    public static final int GRID_FILTER_SORT_WIDGET_SELECTED_SORT_ID = 561422;
    public static final int GRID_FILTER_SPACER_DISPLAY_WIDGET_ID = 561425;
    public static final int GRID_FITLER_SORT_WIDGET_DISPLAY_SORT_IMAGE_ID = 561423;
    public static final int GRID_SORTFILTER_VIEW_ID = 561420;
    public static final int HIGHLIGHTVIEW_FOCUS_TEXT_ID = 561330;
    public static final int HORIZONTIALLISTVIEWWITH_ARROWS_LEFT_ARROW_ID = 561320;
    public static final int HORIZONTIALLISTVIEWWITH_ARROWS_RIGHT_ARROW_ID = 561319;
    /**
     * The two HSNHEADERSECTIONADAPTER pairs and the two HSNHEADERSPINNERADAPTER constants below
     * cover 561298 to 561303, one number each.
     */
    public static final int HSNHEADERSECTIONADAPTER_SECTIONHEADERVIEW_RIGHT_ARROW_ID = 561301;
    public static final int HSNHEADERSECTIONADAPTER_SECTIONHEADERVIEW_ROW_TEXT_ID = 561300;
    public static final int HSNHEADERSECTIONADAPTER_SECTIONROWVIEW_RIGHT_ARROW_ID = 561299;
    public static final int HSNHEADERSECTIONADAPTER_SECTIONROWVIEW_ROW_TEXT_ID = 561298;
    public static final int HSNHEADERSPINNERADAPTER_HORIZONTIAL_LIST_VIEW_RIGHT_ARROW_ID = 561303;
    public static final int HSNHEADERSPINNERADAPTER_HSNHEADERWIDGET_SPINNER_TEXT_ID = 561302;
    public static final int HSNWEBVIEW_LOADING_PROGRESS_BAR_ID = 561255;
    public static final int ISFAVIMAGEWIDGET_FAV_IMAGE_ID = 561297;
    public static final int LAZYIMAGEBASEVIEW_IMAGE_ID = 561304;
    public static final int NAVBASEVIEW_TEXT_ID = 561357;
    /**
     * NEWVIDEOWIDGET_CONTROLS_LAYOUT_ID takes 561277, directly below the 561278 that its two
     * siblings share.
     */
    public static final int NEWVIDEOWIDGET_CONTROLS_LAYOUT_ID = 561277;
    public static final int NEWVIDEOWIDGET_FULL_SCREEN_BTN_ID = 561278;
    public static final int NEWVIDEOWIDGET_VIDEO_VIEW_ID = 561278;
    public static final int POPUPWIDGET_CONTENT_VIEW_ID = 561296;
    public static final int POPUPWIDGET_HEADER_VIEW_ID = 561295;
    /**
     * PRODIMGGALZOOMWIDGET holds 561321 to 561325, each value once and not in name order.
     */
    public static final int PRODIMGGALZOOMWIDGET_GALLERY_VIEW_ID = 561325;
    public static final int PRODIMGGALZOOMWIDGET_GRID_VIEW_ID = 561324;
    public static final int PRODIMGGALZOOMWIDGET_HORIZONTAL_SCROLL_ID = 561322;
    public static final int PRODIMGGALZOOMWIDGET_VIDEO_BUTTON_ID = 561323;
    public static final int PRODIMGGALZOOMWIDGET_VIDEO_BUTTON_LAYOUT_ID = 561321;
    /**
     * The PRODLISTITEMVIEW group spans 561289 to 561294. Its lowest value, 561289, also belongs to
     * PROGRAMGUIDEDETAILSHOWADPT_SHOW_DATE_TIME_ID.
     */
    public static final int PRODLISTITEMVIEW_PRODUCT_LIST_ALT_IMAGE_FLIPPER_ID = 561294;
    public static final int PRODLISTITEMVIEW_PRODUCT_LIST_ITEM_PRODUCT_IMAGE_ID = 561289;
    public static final int PRODLISTITEMVIEW_PRODUCT_LIST_ITEM_PRODUCT_NAME_ID = 561291;
    public static final int PRODLISTITEMVIEW_PRODUCT_LIST_ITEM_PRODUCT_PRICE_ID = 561292;
    public static final int PRODLISTITEMVIEW_PRODUCT_LIST_ITEM_REVIEW_IMAGE_ID = 561290;
    public static final int PRODLISTITEMVIEW_PRODUCT_LIST_RATINGS_LAYOUT_ID = 561293;
    public static final int PRODSIMGSLIDINGGALVIEW_ICON_ID = 561331;
    public static final int PRODSIMGSLIDINGGALVIEW_TEXT_ID = 561332;
    /**
     * The PRODUCTGRID_FILTER constants occupy 561416 to 561419, the numbers right after the
     * hexadecimal ACCOUNT_VIEW block ends at 0x89107, which is 561415.
     */
    public static final int PRODUCTGRID_FILTER_BUTTON_ID = 561417;
    public static final int PRODUCTGRID_FILTER_NUMBER_OF_RESULTS_TEXT_ID = 561419;
    public static final int PRODUCTGRID_FILTER_POPUP_HEADER = 561416;
    public static final int PRODUCTGRID_FILTER_RESULTS_TEXT_ID = 561418;
    /**
     * The PRODUCTGRID_LIST values run from 561382 to 561394. The top three of them, 561392 to
     * 561394, reappear in the PRODUCTGRID_TILE group below.
     */
    public static final int PRODUCTGRID_LIST_IMAGEVIEWWIDGET_ID = 561387;
    public static final int PRODUCTGRID_LIST_IMAGE_LAYOUT_ID = 561384;
    public static final int PRODUCTGRID_LIST_PRODUCT_CALLOUT_WIDGET_ID = 561385;
    public static final int PRODUCTGRID_LIST_PRODUCT_FAVORITE_WIDGET_ID = 561386;
    public static final int PRODUCTGRID_LIST_PRODUCT_FLEXPAY_ID = 561391;
    /**
     * For example, 561394 here equals PRODUCTGRID_TILE_IMAGEVIEWWIDGET_ID, and the 561393 of
     * PRODUCTGRID_LIST_PRODUCT_NOTE_ID equals PRODUCTGRID_TILE_IMAGE_LAYOUT_ID.
     */
    public static final int PRODUCTGRID_LIST_PRODUCT_MORECOLORS_ID = 561394;
    public static final int PRODUCTGRID_LIST_PRODUCT_NAME_ID = 561389;
    public static final int PRODUCTGRID_LIST_PRODUCT_NOTE_ID = 561393;
    public static final int PRODUCTGRID_LIST_PRODUCT_PRICE_WIDGET_ID = 561390;
    public static final int PRODUCTGRID_LIST_PRODUCT_RATING_ID = 561392;
    public static final int PRODUCTGRID_LIST_RELATIVE_LAYOUT_ID = 561382;
    public static final int PRODUCTGRID_LIST_TEXT_LAYOUT_ID = 561388;
    public static final int PRODUCTGRID_LIST_TOP_LAYOUT_ID = 561383;
    public static final int PRODUCTGRID_NO_RESULTS_HEADER = 561403;
    /**
     * The PRODUCTGRID_TILE values span 561392 to 561402. Within the group, 561396 is given to both
     * the favorite widget constant and the text layout constant.
     */
    public static final int PRODUCTGRID_TILE_FLEXPAY_ID = 561399;
    public static final int PRODUCTGRID_TILE_IMAGEVIEWWIDGET_ID = 561394;
    public static final int PRODUCTGRID_TILE_IMAGE_LAYOUT_ID = 561393;
    public static final int PRODUCTGRID_TILE_MORECOLORS_ID = 561402;
    public static final int PRODUCTGRID_TILE_NOTE_ID = 561401;
    public static final int PRODUCTGRID_TILE_PRICE_ID = 561398;
    public static final int PRODUCTGRID_TILE_PRODUCT_CALLOUT_WIDGET_ID = 561395;
    public static final int PRODUCTGRID_TILE_PRODUCT_FAVORITE_WIDGET_ID = 561396;
    public static final int PRODUCTGRID_TILE_PRODUCT_NAME_ID = 561397;
    public static final int PRODUCTGRID_TILE_RATING_ID = 561400;
    public static final int PRODUCTGRID_TILE_RELATIVE_LAYOUT_ID = 561392;
    public static final int PRODUCTGRID_TILE_TEXT_LAYOUT_ID = 561396;
    /**
     * The PROGGUIDE and PROGRAMGUIDE constants sit within 561249 to 561289. Other prefixes are
     * mixed in among them, such as HSNWEBVIEW at 561255 and NEWVIDEOWIDGET at 561277 and 561278.
     */
    public static final int PROGGUIDEADAPTER_MAIN_LAYOUT_ID = 561279;
    public static final int PROGGUIDEADAPTER_SHOW_TIME_LAYOUT_ID = 561280;
    public static final int PROGGUIDEADAPTER_SHOW_TIME_TEXT_VIEW_ID = 561281;
    public static final int PROGGUIDEDETAILWIDGETADAPTER_TITLE_IMAGE_ID = 561271;
    public static final int PROGGUIDEDETAILWIDGET_LAYOUT_SHOW_DATE_TIME_ID = 561262;
    public static final int PROGGUIDEDETAILWIDGET_LAYOUT_SHOW_DAY_ID = 561259;
    public static final int PROGGUIDEDETAILWIDGET_LAYOUT_SHOW_HOST_ID = 561264;
    public static final int PROGGUIDEDETAILWIDGET_LAYOUT_SHOW_MONTH_ID = 561258;
    public static final int PROGGUIDEDETAILWIDGET_LAYOUT_SHOW_TITLE_ID = 561263;
    public static final int PROGGUIDEDETAILWIDGET_MAIN_HOST_IMAGE_ID = 561260;
    public static final int PROGGUIDEDETAILWIDGET_MAIN_SHOW_LAYOUT_ID = 561256;
    public static final int PROGGUIDEDETAILWIDGET_REMINDER_BTN_ID = 561269;
    public static final int PROGGUIDEDETAILWIDGET_REMINDER_LAYOUT_ID = 561265;
    public static final int PROGGUIDEDETAILWIDGET_REMINDER_TEXT_ID = 561266;
    public static final int PROGGUIDEDETAILWIDGET_SEPARATOR_ID = 561270;
    public static final int PROGGUIDEDETAILWIDGET_SHOW_INFO_LAYOUT_ID = 561261;
    public static final int PROGGUIDEDETAILWIDGET_SHOW_MONTH_DAY_LAYOUT_ID = 561257;
    public static final int PROGGUIDEDETAILWIDGET_UPCOMING_SHOWS_LISTVIEW_ID = 561268;
    public static final int PROGGUIDEDETAILWIDGET_WATCH_LIVE_BUTTON_ID = 561267;
    public static final int PROGGUIDEWIDGET_DATE_BTN_ID = 561250;
    public static final int PROGGUIDEWIDGET_ERROR_LAYOUT_ID = 561252;
    public static final int PROGGUIDEWIDGET_ERROR_TEXT_ID = 561254;
    public static final int PROGGUIDEWIDGET_LIST_VIEW_ID = 561253;
    public static final int PROGGUIDEWIDGET_REMINDER_BTN_ID = 561249;
    public static final int PROGGUIDEWIDGET_TITLE_ID = 561251;
    public static final int PROGRAMGUIDEADAPTER_PROGRAM_GUIDE_ITEM_DAY_ID = 561284;
    public static final int PROGRAMGUIDEADAPTER_PROGRAM_GUIDE_ITEM_HOST_ID = 561285;
    public static final int PROGRAMGUIDEADAPTER_PROGRAM_GUIDE_ITEM_MONTH_ID = 561283;
    public static final int PROGRAMGUIDEADAPTER_PROGRAM_GUIDE_ITEM_NAME_ID = 561282;
    public static final int PROGRAMGUIDEDATELISTADPT_DATEVIEW_DATE_TEXT_ID = 561286;
    public static final int PROGRAMGUIDEDETAILADAPTER_MAIN_LAYOUT_ID = 561272;
    public static final int PROGRAMGUIDEDETAILADAPTER_TITLE_LAYOUT_ID = 561273;
    public static final int PROGRAMGUIDEDETAILADAPTER_TITLE_TEXT_VIEW_ID = 561274;
    public static final int PROGRAMGUIDEDETAILADAPTER_UPCOMING_REMINDER_TEXT_VIEW_ID = 561276;
    public static final int PROGRAMGUIDEDETAILADAPTER_UPCOMING_SHOWS_HEADER_TEXT_VIEW_ID = 561275;
    /**
     * 561288 is used by this constant and by PROGRAMGUIDEDETAILSHOWADPT_REMINDER_BTN_ID, so both
     * reminder button constants carry the same number.
     */
    public static final int PROGRAMGUIDEDETAILADPT_REMINDER_BTN_ID = 561288;
    public static final int PROGRAMGUIDEDETAILADPT_SHOW_TIME_ID = 561287;
    public static final int PROGRAMGUIDEDETAILSHOWADPT_REMINDER_BTN_ID = 561288;
    public static final int PROGRAMGUIDEDETAILSHOWADPT_SHOW_DATE_TIME_ID = 561289;
    public static final int PROGRAMGUIDEPRODSLISTLAYOUT_PRODUCT_IMAGE_ID = 561376;
    public static final int PROGRAMGUIDEPRODSLISTLAYOUT_PRODUCT_NAME_ID = 561378;
    public static final int PROGRAMGUIDEPRODSLISTLAYOUT_PRODUCT_TIER1_PRICE_ID = 561379;
    public static final int PROGRAMGUIDEPRODSLISTLAYOUT_TEXT_LAYOUT_ID = 561377;
    /**
     * This is the same 561248 as the two ALTIMAGEFLIPPER constants at the top.
     */
    public static final int RATINGS_WIDGET_RATINGS_BAR_ID = 561248;
    /**
     * 561312 is assigned both to this flipper and to SIMPLEPRODUCTIMGALADPT_REVIEW_IMAGE_ID in the
     * same group. The rest of the group takes 561305 to 561311.
     */
    public static final int SIMPLEPRODUCTIMGALADPT_ALT_IMAGE_FLIPPER_ID = 561312;
    public static final int SIMPLEPRODUCTIMGALADPT_NEXT_1_ID = 561307;
    public static final int SIMPLEPRODUCTIMGALADPT_PREV_1_ID = 561306;
    public static final int SIMPLEPRODUCTIMGALADPT_PRODUCT_IMAGE_ID = 561305;
    public static final int SIMPLEPRODUCTIMGALADPT_PRODUCT_NAME_ID = 561309;
    public static final int SIMPLEPRODUCTIMGALADPT_PRODUCT_PRICE_ID = 561310;
    public static final int SIMPLEPRODUCTIMGALADPT_RATINGS_LAYOUT_ID = 561311;
    public static final int SIMPLEPRODUCTIMGALADPT_REVIEW_IMAGE_ID = 561312;
    public static final int SIMPLEPRODUCTIMGALADPT_TEXT_LAYOUT_ID = 561308;
    /**
     * The SIMPLEPRODUCTIMGRIDADPT constants take 561313 to 561318, each value once and not in name
     * order.
     */
    public static final int SIMPLEPRODUCTIMGRIDADPT_ALT_IMAGE_FLIPPER_ID = 561314;
    public static final int SIMPLEPRODUCTIMGRIDADPT_PRODUCT_IMAGE_ID = 561313;
    public static final int SIMPLEPRODUCTIMGRIDADPT_PRODUCT_NAME_ID = 561318;
    public static final int SIMPLEPRODUCTIMGRIDADPT_PRODUCT_PRICE_ID = 561315;
    public static final int SIMPLEPRODUCTIMGRIDADPT_RATINGS_LAYOUT_ID = 561316;
    public static final int SIMPLEPRODUCTIMGRIDADPT_REVIEW_IMAGE_ID = 561317;
    public static final int TABLEPRODUCTDETAILACT_IMAGE_ZOOM_ID = 561326;
    public static final int TABLEPRODUCTDETAILACT_WEBVIEW_ID = 561327;
    /**
     * 561345 matches BILLBOARDFLIPPER_VIEW_FLIPPER_ID. The rest of this group continues at 561346
     * to 561356 without repeats.
     */
    public static final int TABLETHOMEVIEWACTNEW_BILLBOARD_LAYOUT_ID = 561345;
    public static final int TABLETHOMEVIEWACTNEW_LIST_LAYOUT_ID = 561347;
    public static final int TABLETHOMEVIEWACTNEW_LIST_SCOLL_VIEW_ID = 561346;
    public static final int TABLETHOMEVIEWACTNEW_PROMO_LAND_LAYOUT_ID = 561349;
    public static final int TABLETHOMEVIEWACTNEW_PROMO_LEFT_TOP_ID = 561350;
    public static final int TABLETHOMEVIEWACTNEW_PROMO_LEFT_TOP_LAYOUT_ID = 561352;
    public static final int TABLETHOMEVIEWACTNEW_PROMO_LEFT_TOP_TITLE_ID = 561354;
    public static final int TABLETHOMEVIEWACTNEW_PROMO_PORT_LAYOUT_ID = 561348;
    public static final int TABLETHOMEVIEWACTNEW_PROMO_RIGHT_BOTTOM_ID = 561351;
    public static final int TABLETHOMEVIEWACTNEW_PROMO_RIGHT_BOTTOM_LAYOUT_ID = 561353;
    public static final int TABLETHOMEVIEWACTNEW_PROMO_RIGHT_BOTTOM_TITLE_ID = 561355;
    public static final int TABLETHOMEVIEWACTNEW_PROMO_SPACER_LAYOUT_ID = 561356;
    public static final int TABLETSTOREDEPARTMENTACT_BREADCRUMBS_ID = 561380;
    /**
     * The TABLETSTOREFRONTCMSACT constants follow the TABLETHOMEVIEWACTNEW ones one-for-one,
     * offset by 19. Its billboard takes 561364 where the home billboard takes 561345, and its
     * spacer 561375 matches the home spacer 561356.
     */
    public static final int TABLETSTOREFRONTCMSACT_BILLBOARD_LAYOUT_ID = 561364;
    public static final int TABLETSTOREFRONTCMSACT_LIST_LAYOUT_ID = 561366;
    public static final int TABLETSTOREFRONTCMSACT_LIST_SCOLL_VIEW_ID = 561365;
    public static final int TABLETSTOREFRONTCMSACT_PROMO_LAND_LAYOUT_ID = 561368;
    public static final int TABLETSTOREFRONTCMSACT_PROMO_LEFT_TOP_ID = 561369;
    public static final int TABLETSTOREFRONTCMSACT_PROMO_LEFT_TOP_LAYOUT_ID = 561371;
    public static final int TABLETSTOREFRONTCMSACT_PROMO_LEFT_TOP_TITLE_ID = 561373;
    public static final int TABLETSTOREFRONTCMSACT_PROMO_PORT_LAYOUT_ID = 561367;
    public static final int TABLETSTOREFRONTCMSACT_PROMO_RIGHT_BOTTOM_ID = 561370;
    public static final int TABLETSTOREFRONTCMSACT_PROMO_RIGHT_BOTTOM_LAYOUT_ID = 561372;
    public static final int TABLETSTOREFRONTCMSACT_PROMO_RIGHT_BOTTOM_TITLE_ID = 561374;
    public static final int TABLETSTOREFRONTCMSACT_PROMO_SPACER_LAYOUT_ID = 561375;
    /**
     * The TABLETWATCHVIEWACTNEW constants fill 561333 to 561344, one number each.
     */
    public static final int TABLETWATCHVIEWACTNEW_CHAT_WEBVIEW_WIDGET_ID = 561336;
    public static final int TABLETWATCHVIEWACTNEW_FOOTERPRODCTIMAGELISTVIEW_ID = 561338;
    public static final int TABLETWATCHVIEWACTNEW_FOOTER_OAN_EVENT_PRICE_ID = 561344;
    public static final int TABLETWATCHVIEWACTNEW_FOOTER_OAN_PRODUCT_NAME_ID = 561343;
    public static final int TABLETWATCHVIEWACTNEW_FOOTER_OAN_RIGHT_ARROW_IMAGE_ID = 561339;
    public static final int TABLETWATCHVIEWACTNEW_FOOTER_OAN_SPACER_ID = 561342;
    public static final int TABLETWATCHVIEWACTNEW_FOOTER_OAN_TEXT_LAYOUT_ID = 561341;
    public static final int TABLETWATCHVIEWACTNEW_FOOTER_OAN_TEXT_VIEW_ID = 561340;
    public static final int TABLETWATCHVIEWACTNEW_FOOTER_PRODUCT_TEXT_LAYOUT_ID = 561337;
    public static final int TABLETWATCHVIEWACTNEW_VIDEO_WIDGET_ID = 561333;
    public static final int TABLETWATCHVIEWACTNEW_WATCH_FOOTER_WIDGET_ID = 561334;
    public static final int TABLETWATCHVIEWACTNEW_WATCH_HEADER_WIDGET_ID = 561335;
    /**
     * The VIDEOWIDGET constants use 561358 to 561363, one each, and none of them equals the 561277
     * or 561278 of NEWVIDEOWIDGET.
     */
    public static final int VIDEOWIDGET_CONTROLS_LAYOUT_ID = 561363;
    public static final int VIDEOWIDGET_FLASH_BTN_ID = 561361;
    public static final int VIDEOWIDGET_FLASH_VIEW_ID = 561359;
    public static final int VIDEOWIDGET_FULL_SCREEN_BTN_ID = 561360;
    public static final int VIDEOWIDGET_NATIVE_BTN_ID = 561362;
    public static final int VIDEOWIDGET_VIDEO_VIEW_ID = 561358;
    public static final int VIDEO_HLPR_BUY_NOW_BTN_ID = 561328;
    public static final int VIDEO_SHOP_THE_SHOW_BTN_ID = 561329;
    /**
     * 561381 sits between TABLETSTOREDEPARTMENTACT_BREADCRUMBS_ID at 561380 and the
     * PRODUCTGRID_LIST group starting at 561382. The PROGRAMGUIDEPRODSLISTLAYOUT group just below
     * ends at 561379.
     */
    public static final int YOUTUBE_LINK_ID = 561381;

    /**
     * The ACCOUNT_VIEW constants are written in hexadecimal but are plain ints like the rest.
     * 0x89100 is 8·65536 + 9·4096 + 1·256 = 561408, and the block runs to 0x89107 = 561415. No
     * decimal constant above uses any of these eight values.
     */
    public static final int ACCOUNT_VIEW_LIST_VIEW_WIDGET_ID = 0x89100;
    public static final int ACCOUNT_VIEW_LIST_VIEW_HEADER_ID = 0x89101;
    public static final int ACCOUNT_VIEW_LIST_VIEW_HEADER_IMAGE_ID= 0x89102;
    public static final int ACCOUNT_VIEW_LIST_VIEW_HEADER_TEXT_ID = 0x89103;
    public static final int  ACCOUNT_VIEW_LIST_VIEW_HEADER_SIGNOUT_TEXT_ID = 0x89104;
    public static final int ACCOUNT_VIEW_LIST_VIEW_ID = 0x89105;
    public static final int ACCOUNT_VIEW_WEBVIEW_ID = 0x89106;
    /**
     * 561415 is the last unused number before 561416, so a further hexadecimal value of 0x89108
     * would equal PRODUCTGRID_FILTER_POPUP_HEADER.
     */
    public static final int ACCOUNT_VIEW_SPACING_ID = 0x89107;
}
