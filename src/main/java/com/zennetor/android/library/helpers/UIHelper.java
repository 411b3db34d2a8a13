/*
 * Turns menu sections into navigation-drawer data and locks activities to a landscape orientation.
 * The drawer builders fill two caller-owned structures in place: a flat list of ReturnObject rows,
 * whose positional ValueNN fields carry a name and flags, and a map from display names to the
 * MenuSection whose submenus sit under that row. drawerBuildData appends the rows and then calls
 * drawerBuildChildData, or drawerBuildChildDataRefinement when isRefinement is set, so rows are
 * always built before the child map. Along the way sections are renamed, inserted or removed and
 * submenu lists are replaced, so the caller's own lists change too. The only state outside the
 * arguments is in the preference helpers: the promotion count is written there, and the push and
 * display settings are read.
 */
package com.zennetor.android.library.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Surface;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.prefs.HSNPrefs;
import com.zennetor.android.library.helpers.prefs.HSNPrefsPush;
import com.zennetor.android.library.helpers.prefs.HSNPrefsRefinement;
import com.zennetor.android.library.models.ReturnObject;
import com.zennetor.android.library.models.navigation.MenuSection;
import com.zennetor.android.library.models.navigation.SubMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no fields and only static methods, so every call works purely on its arguments and the
 * preference helpers.
 */
public class UIHelper {

    /**
     * Locks the activity to landscape, using reversed landscape for some rotations.
     * @param activity Pass in an instance of the activity.
     */
    public static void setScreenOrientation(Activity activity) {
        // Rotation is measured from the display's natural orientation, so it only means portrait
        // or landscape once it is combined with the width and height below.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        //Get width and height of the current display to find out the natural orientation of the display
        DisplayMetrics dm = new DisplayMetrics();
        // These metrics describe the display as currently rotated, which is why a tall display at
        // 90 or 270 degrees shows that the natural orientation is landscape.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Depending on the rotation, we might have to swap orientations
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width) ||
                ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)) {
            //force either landscape or reversed landscape based on rotation. default to landscape.
            switch(rotation) {
                // Reached when the natural orientation is portrait (tall at 0 or 180 degrees, wide
                // at 90 or 270). For example, a phone at ROTATION_270 gets REVERSE_LANDSCAPE,
                // while 0, 90, 180 and any other value get LANDSCAPE.
                case Surface.ROTATION_0:
                case Surface.ROTATION_90:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_180:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                   break;
                case Surface.ROTATION_270:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                default:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
            }
        } else {
            //force either landscape or reversed landscape based on rotation. default to landscape.
            switch(rotation) {
                // Reached for a landscape-natural display, where only ROTATION_180 maps to
                // REVERSE_LANDSCAPE. A square display (width equal to height) fails both tests
                // above and also ends up here.
                case Surface.ROTATION_0:
                case Surface.ROTATION_90:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_180:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                case Surface.ROTATION_270:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                   break;
                default:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
            }
        }
    }

    /**
     * Add listview object of Name, Image and isActive.
     * @param name Name.
     * @param icon Image/Icon.
     * @param isActive Is active.
     * @return A return object.
     */
    private static ReturnObject putData(String name, Integer icon, boolean isActive) {
        // Only the name, icon and active flag are set here; every other ValueNN field keeps
        // whatever a fresh ReturnObject holds.
        ReturnObject menuRow = new ReturnObject();

        menuRow.Value1 = name ;
        menuRow.Value03 = icon;
        menuRow.Value04 = isActive;

        return menuRow;
    }

    /**
     * Add listview object of Name, Image, isActive, Link, ImageUrl, Type.
     * @param name Name.
     * @param icon Image/Icon.
     * @param isActive Is active.
     * @param link Link.
     * @param imageUrl ImageUrl.
     * @param type Type.
     * @param isFirstMenuItem isFirstMenuItem.
     * @param isLastMenuItem isLastMenuItem
     * @param isTodaySSpecial isTodaySSpecial.
     * @param isLessmanSection isLessmanSection.
     * @return A return object.
     */
    private static ReturnObject putData(String name, Integer icon, boolean isActive, String link, String imageUrl, String type,
                                        boolean isLessmanItem, boolean isDrilldown, boolean isFirstMenuItem, boolean isLastMenuItem,
                                        boolean isTodaySSpecial, boolean isLessmanSection) {
        // Rows are read by field position: Value05 link, Value06 image URL, Value07 type, Value08
        // lessman item, Value09 drill-down, Value10 first, Value11 last, Value12 Today's Special
        // and Value13 lessman section. Callers must pass the twelve arguments in exactly this
        // order.
        ReturnObject menuRow = new ReturnObject();

        menuRow.Value1 = name ;
        menuRow.Value03 = icon;
        menuRow.Value04 = isActive;
        menuRow.Value05 = link;
        menuRow.Value06 = imageUrl;
        menuRow.Value07 = type;
        menuRow.Value08 = isLessmanItem;
        menuRow.Value09 = isDrilldown;
        menuRow.Value10 = isFirstMenuItem;
        menuRow.Value11 = isLastMenuItem;
        menuRow.Value12 = isTodaySSpecial;
        menuRow.Value13 = isLessmanSection;

        return menuRow;
    }

    /**
     * Drawer Build Data one by one.
     * @param menuOptions List of ReturnObjects
     * @param menuOptionsChild List of MenuSection
     * @param context
     * @param menuSections List of MenuSection
     * @param isRefinement Boolean value to check if refinement or not.
     * @param drillDownMenuSections List of MenuSection
     */
    public static void drawerBuildData(List<ReturnObject> menuOptions, HashMap<String, MenuSection> menuOptionsChild, Context context,
                                 List<MenuSection> menuSections, boolean isRefinement, List<MenuSection> drillDownMenuSections) {
        //Get first level Menu items
        boolean tempFirstItem = true;
        // Counts lessman sections in the normal build only; the refinement path leaves it at 0 and
        // never stores it.
        int promotionCount = 0;
        // Every row built in this class uses icon 0.
        Integer dummyImage = 0;

        // Build Drawer Data
        if (isRefinement) {
            // Each drill-down level becomes one row with isDrilldown set. For levels [A, B, C], A
            // is flagged first, C is flagged last and B has neither flag; a single level gets
            // both.
            for (Iterator<MenuSection> menuItem = drillDownMenuSections.iterator(); menuItem.hasNext(); ) {
                MenuSection m = menuItem.next();
                if (!menuItem.hasNext()) {
                    // getType() is dereferenced here, so each drill-down section must have a
                    // non-null type.
                    menuOptions.add(putData(m.getName(), dummyImage, true, "", "", "", false, true,
                            tempFirstItem, true, false, (m.getType().equalsIgnoreCase("Lessman") || m.getIsLessman()) ? true : false));
                } else {
                    menuOptions.add(putData(m.getName(), dummyImage, true, "", "", "", false, true,
                            tempFirstItem, false, false, (m.getType().equalsIgnoreCase("Lessman") || m.getIsLessman()) ? true : false));
                }

                // Cleared after the first pass so that only the first row carries the first-item
                // flag.
                tempFirstItem = false;
            }

            // Runs after the rows exist because it may append further lessman rows to the same
            // menuOptions list.
            UIHelper.drawerBuildChildDataRefinement(menuOptionsChild, context, menuSections, drillDownMenuSections, menuOptions);
        } else {
            int dividerIndexNumber = 0;
            boolean dividerAdded = false;
            boolean headerLinksPresent = false;

            //Add Today's Special
            menuOptions.add(putData("Today's Special", dummyImage, true, "", "", "", false, false,
                    false, false, true, false));
            // Set before the loop, so in the normal build no section row carries the first-item
            // flag.
            tempFirstItem = false;
            for (MenuSection m : menuSections) {
                if (m.getIsLessman()) {
                    // Lessman rows keep the section's type and set isLessmanItem. They do not take
                    // part in the header-link and divider tracking.
                    menuOptions.add(putData(m.getName(), dummyImage, true, "", "", m.getType(), true, false, tempFirstItem, false, false, false));
                    promotionCount++;
                } else {
                    // A header link is a section with a non-empty image URL. Once one has been
                    // seen, the flag stays set for the rest of the loop.
                    if (!headerLinksPresent && m.getImageUrl() != null && !m.getImageUrl().isEmpty()) {
                        headerLinksPresent = true;
                    }

                    // Only a null image URL counts as the end of the header links. A section with
                    // an empty-string URL after them gets no divider, and it never sets the flag
                    // either.
                    if (headerLinksPresent && !dividerAdded && m.getImageUrl() == null) {
                        dividerAdded = true;
                        // The position is only recorded here; inserting into menuSections during
                        // the for-each would make its iterator throw
                        // ConcurrentModificationException, so the insert happens after the loop.
                        dividerIndexNumber = menuSections.indexOf(m);
                        menuOptions.add(putData("Divider", dummyImage, true, "", "", "", false, false, tempFirstItem, false, false, false));
                    }

                    menuOptions.add(putData(m.getName(), dummyImage, true, "", "", "", false, false, tempFirstItem, false, false, false));
                }
                tempFirstItem = false;
            }

            // Persists the number of lessman sections just counted.
            HSNPrefsRefinement.setPromotionCount(promotionCount);

            menuOptions.add(putData("About", dummyImage, true, "", "", "", false, false, false, false, false, false));

            // Mirrors the "Divider" row as a section, so the list passed to drawerBuildChildData
            // follows the same order as the rows (minus Today's Special and About).
            MenuSection divider = new MenuSection();
            divider.setName("Divider");
            divider.setLink("");
            divider.setType("Divider");

            if (dividerAdded) {
                // Example: for sections [H1 with image, H2 with image, Shoes, Bags] the rows are
                // Today's Special, H1, H2, Divider, Shoes, Bags, About, the index is 2, and
                // menuSections becomes [H1, H2, Divider, Shoes, Bags].
                menuSections.add(dividerIndexNumber, divider);
            }
            UIHelper.drawerBuildChildData(menuOptionsChild, context, menuSections, promotionCount);
        }
    }

    /**
     * Drawer Build Data Left Column.
     * @param menuSections List of MenuSection.
     * @param context
     */
    public static void drawerBuildDataLeftColumn(List<MenuSection> menuSections, Context context) {
        // Cleared when the list already holds its own "about" section, so a second About is not
        // appended.
        boolean loadAboutData = true;

        try {
            // Header-link entries are collected behind a leading Today's Special entry of type
            // SpecialProduct, then prepended as a block to the first section's submenus.
            ArrayList<SubMenu> shopSubmenuList = new ArrayList<SubMenu>();
            SubMenu shopSubmenu = new SubMenu();

            shopSubmenu.setName("Today's Special");
            shopSubmenu.setLink("");
            shopSubmenu.setType("SpecialProduct");
            shopSubmenuList.add(shopSubmenu);

            //Get first level Menu items
            for(Iterator<MenuSection> menuItem = menuSections.iterator(); menuItem.hasNext();) {
                MenuSection m = menuItem.next();

                // Each section is handled in one of three ways. A "headerlink" display type
                // becomes a submenu entry, a null display type is kept unless the section is named
                // bag or account, and everything else is dropped.
                if (m.getDisplayType() != null && m.getDisplayType().equalsIgnoreCase("headerlink")) {
                    shopSubmenu = new SubMenu();
                    shopSubmenu.setName(m.getName());
                    shopSubmenu.setLink(m.getLink());
                    shopSubmenu.setType("HeaderLink");
                    shopSubmenuList.add(shopSubmenu);

                    // Iterator.remove is the only way to delete from the list while iterating it
                    // without a ConcurrentModificationException.
                    menuItem.remove();
                } else if (m.getDisplayType() == null &&
                           !m.getName().equalsIgnoreCase("bag") &&
                           !m.getName().equalsIgnoreCase("account")) {
                    if (m.getName().equalsIgnoreCase("about")) {
                        loadAboutData = false;
                    }
                } else {
                    // Drops sections with any other display type, as well as bag and account
                    // sections whose display type is null.
                    menuItem.remove();
                }
            }

            // Needs at least one remaining section with at least one submenu, or get(0) throws and
            // control jumps to the catch. Testing for SpecialProduct stops the block from being
            // prepended again when the method runs a second time on already-built data.
            if (menuSections.get(0).getSubMenu().get(0) != null) {
                String shopValue = menuSections.get(0).getSubMenu().get(0).getType();
                if (!shopValue.equalsIgnoreCase("specialproduct")) {
                    menuSections.get(0).getSubMenu().addAll(0, shopSubmenuList);
                }
            }

            if (loadAboutData) {
                //Adding About Section to the menu
                MenuSection aboutSection = getMenuSectionAbout(context);
                // getMenuSectionAbout leaves the name unset, so it is set here before the section
                // is appended.
                aboutSection.setName("About");
                menuSections.add(aboutSection);
            }
        } catch (Exception e) {
            // Any failure is only logged. Removals already made stay in the caller's list, and no
            // About section is added.
            HSNLog.logErrorMessage2("Menu Crash - drawerBuildDataLeftColumn", e);
        }
    }

    /**
     * Create The Drawer items when necessary one at a time.
     * @param menuOptions List of ReturnObjects
     * @param menuOptionsChild List of MenuSection
     * @param context
     * @param childMenuItem MenuSection
     * @param isRefinement Boolean value to check if refinement or not.
     * @param drillDownMenuSections List of MenuSection
     */
    public static void drawerBuildMenuSectionChildData(List<ReturnObject> menuOptions, HashMap<String, MenuSection> menuOptionsChild, Context context,
                                                       MenuSection childMenuItem, boolean isRefinement, List<MenuSection> drillDownMenuSections) {
        // Only childMenuItem, menuOptions and the local list are used to build the result.
        boolean headerLinksPresent = false;
        boolean dividerAdded = false;
        ArrayList<SubMenu> subMenus = new ArrayList<SubMenu>();

        // Example: submenus [HL1 headerlink, HL2 headerlink, Boots] give the rows HL1, HL2,
        // headerdivider, Boots, and the submenu list follows the same order, so rows and submenus
        // stay index-aligned.
        for(SubMenu sub : childMenuItem.getSubMenu()) {
            if (sub.getType() != null && sub.getType().equalsIgnoreCase("headerlink")) {
                headerLinksPresent = true;
            }

            // An existing headerdivider entry counts as the divider, so running this again over an
            // already-built list does not insert a second one.
            if (sub.getName() != null && sub.getName().equalsIgnoreCase("headerdivider")) {
                dividerAdded = true;
            }

            // A submenu with a null type never triggers the divider, even after header links.
            if (headerLinksPresent && !dividerAdded && sub.getType() != null && !sub.getType().equalsIgnoreCase("headerlink")) {
                dividerAdded = true;
                menuOptions.add(putData("headerdivider", 0, true, "", "", "", false, false, false, false, false, false));

                SubMenu divider = new SubMenu();
                divider.setName("headerdivider");
                subMenus.add(divider);
            }

            menuOptions.add(putData(sub.getName(), 0, true, "", "", "", false, false, false, false, false, false));

            subMenus.add(sub);
        }

        // Replaces the section's submenus with the rebuilt list, including any inserted divider.
        childMenuItem.setSubMenus(subMenus);
    }

    /**
     * Drawer Build Child Data Refinement.
     * @param menuOptionsChild List of MenuSection
     * @param context
     * @param menuSections List of MenuSection
     * @param drillDownMenuSections List of MenuSection
     * @param menuOptions List of ReturnObjects
     */
    public static void drawerBuildChildDataRefinement(HashMap<String, MenuSection> menuOptionsChild, Context context,
                                                List<MenuSection> menuSections, List<MenuSection> drillDownMenuSections,
                                                List<ReturnObject> menuOptions) {
        MenuSection childMenuItem = null;

        // Build Drawer Child Data
        childMenuItem = new MenuSection();

        for(Iterator<MenuSection> menuItem = drillDownMenuSections.iterator(); menuItem.hasNext();) {
            MenuSection m = menuItem.next();
            // All drill-down names first point at one shared empty section. Only the entry for the
            // deepest level's name may later be replaced with real data.
            menuOptionsChild.put(m.getName(), childMenuItem);
        }

        ArrayList<SubMenu> subMenus = new ArrayList<SubMenu>();

        String name = "";
        MenuSection m = null;
        Iterator<MenuSection> menuItem = menuSections.iterator();

        // Computed once, so sections appended to drillDownMenuSections in the lessman branches
        // never change which level is treated as the deepest.
        int indexOfLastMenuSection = drillDownMenuSections.size() - 1;

        boolean isMenuSectionDataSet = false;

        if (drillDownMenuSections != null && drillDownMenuSections.size() > 0) {
            // The deepest drill-down level's name decides which branch runs, and it becomes the
            // new name of the matched section.
            name = drillDownMenuSections.get(indexOfLastMenuSection).getName();
        }

        // Shop and ingredients skip the section walk. Their child entry is a new section copied
        // from the deepest level, including its submenu list.
        if (name.equalsIgnoreCase("shop") || name.equalsIgnoreCase("ingredients")) {
            childMenuItem = new MenuSection();
            childMenuItem.setName(name);
            childMenuItem.setLink(drillDownMenuSections.get(indexOfLastMenuSection).getLink());
            childMenuItem.setType(drillDownMenuSections.get(indexOfLastMenuSection).getType());
            childMenuItem.setCmTag(drillDownMenuSections.get(indexOfLastMenuSection).getCmTag());
            childMenuItem.setIsTopLevelMenu(drillDownMenuSections.get(indexOfLastMenuSection).getIsTopLevelMenu());
            childMenuItem.setSubMenus(drillDownMenuSections.get(indexOfLastMenuSection).getSubMenu());

            menuOptionsChild.put(name, childMenuItem);
        } else {
            while(menuItem.hasNext()) {
                m = menuItem.next();

                // Only the first Department, Featured or letter section is renamed and registered
                // under the deepest name; isMenuSectionDataSet blocks the others.
                if (m.getName().equalsIgnoreCase("Department") && drillDownMenuSections != null && drillDownMenuSections.size() > 0) {
					/*
					 * We only need the department once.
					 */
                    if (!isMenuSectionDataSet) {
                        m.setName(name);
                        m.setLink(drillDownMenuSections.get(indexOfLastMenuSection).getLink());
                        m.setType("DrillDown");
                        m.setIsTopLevelMenu(drillDownMenuSections.get(indexOfLastMenuSection).getIsTopLevelMenu());
                        m.setCmTag(drillDownMenuSections.get(indexOfLastMenuSection).getCmTag());

                        menuOptionsChild.put(name, m);

                        isMenuSectionDataSet = true;
                    }

                    // A top-level section simply takes the deepest level's submenus. A deeper one
                    // gets a filtered copy in the shared subMenus list.
                    if (m.getIsTopLevelMenu()) {
                        m.setSubMenus(drillDownMenuSections.get(indexOfLastMenuSection).getSubMenu());
                    } else { /*Skip "see all shoes" when drilled down more than one level.*/
                        for(SubMenu sub : m.getSubMenu()) {
                            boolean addSubmenu = true;

                            // Example: submenus [Boots, See All Shoes] at two drill-down levels
                            // give [Boots]; at one level both are kept.
                            if ((sub.getName().equalsIgnoreCase("see all shoes")) && drillDownMenuSections.size() > 1) {
                                addSubmenu = false;
                            }

                            if (addSubmenu) {
                                subMenus.add(sub);
                            }
                        }

                        // subMenus is shared across loop passes, so a later Featured section
                        // appends to this same list, and both this section and the deepest level
                        // end up pointing at it.
                        m.setSubMenus(subMenus);
                        drillDownMenuSections.get(indexOfLastMenuSection).setSubMenus(subMenus);
                    }
                } else if (m.getName().equalsIgnoreCase("Featured") && drillDownMenuSections != null && drillDownMenuSections.size() > 0) {
                    /*
                     * We need to add every Featured item.
                     */
                    if (!isMenuSectionDataSet) {
                        m.setName(name);
                        m.setLink(drillDownMenuSections.get(indexOfLastMenuSection).getLink());
                        m.setType("DrillDown");
                        m.setCmTag(drillDownMenuSections.get(indexOfLastMenuSection).getCmTag());
                        m.setIsTopLevelMenu(drillDownMenuSections.get(indexOfLastMenuSection).getIsTopLevelMenu());
                        menuOptionsChild.put(name, m);

                        isMenuSectionDataSet = true;
                    }

                    boolean dividerAdded = false;

                    // Example: with [Boots] already in subMenus, Featured submenus [Sale, New]
                    // give [Boots, Sale:addfeature, New], and all three of the Featured entries
                    // are marked featured.
                    for(SubMenu sub : m.getSubMenu()) {
                        sub.setIsFeatured(true);
                        subMenus.add(sub);

                        if (!dividerAdded) {
                            // Only the first Featured submenu gets the add-feature flag and the
                            // ":addfeature" name suffix.
                            sub.setAddFeatureDetails(true);
                            sub.setName(sub.getName() + ":addfeature");

                            dividerAdded = true;
                        }
                    }

                    m.setSubMenus(subMenus);
                    drillDownMenuSections.get(indexOfLastMenuSection).setSubMenus(subMenus);
                } else if (name.equalsIgnoreCase("vitamins & supplements")      && //Vitamins and Supplements Lessman support.
                           m.getName().equalsIgnoreCase("category")             &&
                           !m.getName().equalsIgnoreCase(name )/*duplication check*/) {
                    /*
                     * Build the lessman menu items.
                     */
                    Iterator<MenuSection> menuItemLessman = menuSections.iterator();

                    // Walks every section, including the one that matched "category", and
                    // registers a Lessman-typed copy of each under its own name.
                    while(menuItemLessman.hasNext()) {
                        MenuSection mSectionIterator = menuItemLessman.next();
                        MenuSection mSection = new MenuSection();
                        mSection.setName(mSectionIterator.getName());
                        // The link is set to the section's name, not its link.
                        mSection.setLink(mSectionIterator.getName());
                        mSection.setType("Lessman");
                        mSection.setIsTopLevelMenu(false);
                        mSection.setSubMenus(mSectionIterator.getSubMenu());
                        mSection.setCmTag(mSectionIterator.getCmTag());

                        // The original section is appended to the drill-down list;
                        // indexOfLastMenuSection still points at the level that was deepest on
                        // entry.
                        drillDownMenuSections.add(mSectionIterator);

                        menuOptionsChild.put(mSectionIterator.getName(), mSection);

                        // Only this vitamins branch also adds a lessman row per section to
                        // menuOptions.
                        menuOptions.add(putData(mSectionIterator.getName(), 0, true, "", "", "", true, false, false, false, false, false));
                    }
                } else if (m.getIsLessman() && m.getName().equalsIgnoreCase(name) && !UIHelper.isLessmanLetterSection(m.getName())) {
                    /*
                     * Build the lessman menu items.
                     *
                     * If not the starting letters (A-C, D-L, or M-Z)
                     */
                    Iterator<MenuSection> menuItemLessman1 = menuSections.iterator();

                    // Same registration as above, but no rows are added.
                    while(menuItemLessman1.hasNext()) {
                        MenuSection mSectionIterator = menuItemLessman1.next();
                        MenuSection mSection = new MenuSection();
                        mSection.setName(mSectionIterator.getName());
                        mSection.setLink(mSectionIterator.getName());
                        mSection.setCmTag(mSectionIterator.getCmTag());
                        mSection.setType("Lessman");
                        mSection.setIsTopLevelMenu(false);
                        mSection.setSubMenus(mSectionIterator.getSubMenu());

                        drillDownMenuSections.add(mSectionIterator);

                        menuOptionsChild.put(mSectionIterator.getName(), mSection);
                    }
                } else if (UIHelper.isLessmanLetterSection(m.getName()) && !isMenuSectionDataSet) {
                    // A letter section such as "M-Z" is renamed to the deepest name and flagged
                    // lessman, and its submenus are handed to the deepest level, which is flagged
                    // lessman too.
                    m.setName(name);
                    m.setLink(drillDownMenuSections.get(indexOfLastMenuSection).getLink());
                    m.setCmTag(drillDownMenuSections.get(indexOfLastMenuSection).getCmTag());
                    m.setType("DrillDown");
                    m.setIsTopLevelMenu(drillDownMenuSections.get(indexOfLastMenuSection).getIsTopLevelMenu());
                    m.setIsLessman(true);

                    menuOptionsChild.put(m.getName(), m);

                    isMenuSectionDataSet = true;

                    drillDownMenuSections.get(indexOfLastMenuSection).setSubMenus(m.getSubMenu());
                    drillDownMenuSections.get(indexOfLastMenuSection).setIsLessman(true);
                }
            }

        }
    }

    /**
     * Checking for Lessman Letter Section.
     * @param name Name.
     * @return Boolean value.
     */
    private static boolean isLessmanLetterSection(String name) {
        // Exact match ignoring case against three names; name must be non-null.
        if (name.equalsIgnoreCase("A-C") || name.equalsIgnoreCase("D-L") || name.equalsIgnoreCase("M-Z"))
            return true;
        return false;
    }

    /**
     * Drawer Build Child Data.
     * @param menuOptionsChild List of MenuSection
     * @param context
     * @param menuSections List of MenuSection
     * @param promotionCount Promotion Count.
     */
    public static void drawerBuildChildData(HashMap<String, MenuSection> menuOptionsChild, Context context,
                                      List<MenuSection> menuSections, int promotionCount) {
        MenuSection childMenuItem = null;
        boolean signInAdded = false;

        // Build Drawer Child Data
        childMenuItem = new MenuSection();
        // One shared empty section stands for every row with no child list: Today's Special,
        // header-link sections and bag.
        menuOptionsChild.put("Today's Special", childMenuItem);

        for(MenuSection m : menuSections) {
            if (m.getName().equalsIgnoreCase("account")) {
                // The account section must have at least one submenu because get(0) is read. Sign
                // In/Out is prepended unless it is already first, which keeps repeated calls from
                // adding it twice.
                if (!signInAdded && !m.getSubMenu().get(0).getName().equalsIgnoreCase("Sign In/Out")) {
                    //Add Sign In/Out submenu at index 0
                    SubMenu signinSubMenu = new SubMenu();
                    signinSubMenu.setName("Sign In/Out");
                    signinSubMenu.setLink("signin");
                    signinSubMenu.setType("account-signin");

                    m.getSubMenu().add(0, signinSubMenu);

                    signInAdded = true;
                }

                // The push entry is appended on every call and offers the opposite of the current
                // preference. For example, when push is wanted, it reads "Disable Push
                // Notifications" with type disablepush.
                SubMenu push = new SubMenu();

                //Is Push Enabled
                if (HSNPrefsPush.getPushUserWants()) {
                    push.setName("Disable Push Notifications");
                    push.setType("disablepush");
                } else {
                    push.setName("Enable Push Notifications");
                    push.setType("enablepush");
                }

                m.getSubMenu().add(push);
            }

            // A non-empty image URL marks a header-link section, and such sections get the empty
            // placeholder.
            if (m.getImageUrl() != null && !m.getImageUrl().isEmpty()) { //skip over header links
                menuOptionsChild.put(m.getName(), childMenuItem);
            } else if (m.getName().equalsIgnoreCase("bag")) {
                menuOptionsChild.put(m.getName(), childMenuItem);
            } else {
                if (m.getName().equalsIgnoreCase("watch")) {
                    // Passes a new ArrayList with the same entries, in the same order, to the
                    // watch section.
                    ArrayList<SubMenu> subMenus = new ArrayList<SubMenu>();

                    for(SubMenu sub : m.getSubMenu()) {
                        subMenus.add(sub);
                    }

                    m.setSubMenus(subMenus);
                }

                // Every other section, including the inserted "Divider" section and the extended
                // account section, is mapped to itself by name.
                menuOptionsChild.put(m.getName(), m);
            }
        }

        // About always gets a freshly built section here, whatever the list contains.
        MenuSection aboutSection = UIHelper.getMenuSectionAbout(context);
        menuOptionsChild.put("About", aboutSection);
    }

    /**
     * Get First Menu Section About.
     * @param context
     * @return A about menu section.
     */
    public static MenuSection getMenuSectionAbout(Context context) {
        // Build Drawer Child: "About" Data
        MenuSection aboutSection = new MenuSection();

        // Entries in order: version, clear search history, and Debug only when the display
        // settings preference is on.
        ArrayList<SubMenu> subMenus = new ArrayList<SubMenu>();

        SubMenu version = new SubMenu();
        // ".0" is appended to the resource value, so a resource of "8.131" is shown as "Version:
        // 8.131.0".
        version.setName("Version: " + context.getString(R.string.version_name_value) + ".0");
        subMenus.add(version);

        SubMenu clearSearch = new SubMenu();
        clearSearch.setName(context.getString(R.string.options_menu_clear_search_history_message));
        subMenus.add(clearSearch);

        if (HSNPrefs.getDisplaySettings()) {
            SubMenu debug = new SubMenu();
            debug.setName("Debug");

            subMenus.add(debug);
        }

        // The section's name is left unset; drawerBuildDataLeftColumn sets it, and
        // drawerBuildChildData stores it under the "About" key.
        aboutSection.setSubMenus(subMenus);

        return aboutSection;
    }
}
