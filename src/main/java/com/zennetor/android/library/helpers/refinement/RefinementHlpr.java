/*
 * Edits refinement strings, which join ids with '+' and are read as starting with the store id,
 * and converts between breadcrumbs and navigation items or groups. The string methods add, strip
 * or read ids by substring and index checks on that '+'-joined form. The breadcrumb overload of
 * removeRefinement walks the breadcrumb trail to choose the refinement left once an id is removed.
 * The converters copy fields between model objects and stamp fixed marker values, and each returns
 * null for null input.
 */
package com.zennetor.android.library.helpers.refinement;

import com.zennetor.android.library.models.refinements.Breadcrumb;
import com.zennetor.android.library.models.refinements.NavGroup;
import com.zennetor.android.library.models.refinements.NavItem;
import com.zennetor.android.library.models.refinements.RestInfo;

import java.util.ArrayList;

public class RefinementHlpr {
    /**
     * Public and non-final, so each helper instance can change the type given to NavGroups built
     * by breadcrumbToNavGroup.
     */
    public String REFINEMENT_HELPER_BREADCRUMB_TO_NAVGROUP_TYPE = "Undefined";

    /**
     * Splits on a literal '+', since the character class keeps it from acting as a regex
     * quantifier, and returns the first segment: "100+200" gives "100". A string made only of '+'
     * splits to no segments, so the input itself is returned.
     */
    public String getStoreFromRefinement(String refinement) {
        String store = refinement;
        String[] refinements = refinement.split("[+]");
        if (refinements.length > 0) {
            store = refinements[0];
        }
        return store;
    }

    public String addRefinement(String currentRefinement, String addRefinement) {
        // The check is a substring match on the whole string, so an id found inside another id,
        // like "20" within "100+200", counts as present and is not appended.
        if (currentRefinement.contains(addRefinement) == false) {
            return currentRefinement + "+" + addRefinement;
        } else {
            return currentRefinement;
        }
    }

    public String removeRefinement(String currentRefinement, String removeRefinementId, String currentStoreId) {
        // Tried first so that an id after a '+' is cut together with its separator: removing "200"
        // from "100+200+300" gives "100+300". replace removes every such occurrence.
        if (currentRefinement.contains("+" + removeRefinementId)) {
            currentRefinement = currentRefinement.replace("+" + removeRefinementId, "");
        } else if (currentRefinement.contains(removeRefinementId)) {
            // Here the id leads the string, so its trailing '+' is removed too: "200+300" minus
            // "200" gives "300".
            if (currentRefinement.contains(removeRefinementId + "+")) {
                currentRefinement = currentRefinement.replace(removeRefinementId + "+", "");
            } else {
                // The id touches no '+', so the text from the id's start through the first '+' in
                // the string is cut. With no '+' at all the id is simply erased, and an absent id
                // leaves the input unchanged.
                if (currentRefinement.contains("+")) {
                    int startRemoveRef = currentRefinement.indexOf(removeRefinementId);
                    int endRemoveRef = currentRefinement.indexOf("+");
                    currentRefinement = currentRefinement.substring(0, startRemoveRef) + currentRefinement.substring(endRemoveRef + 1);
                } else {
                    currentRefinement = currentRefinement.replace(removeRefinementId, "");
                }
            }
        } else if (currentRefinement.contains(removeRefinementId)) {
            currentRefinement = currentRefinement.replace(removeRefinementId, currentStoreId);
        }
        return currentRefinement;
    }

    public String removeRefinement(ArrayList<Breadcrumb> breadcrumbs, String currentRefinement, String removeRefinementId, String allRefinementValue) {
        if (breadcrumbs != null) {
            // If a breadcrumb has the id being removed, the refinement of the breadcrumb
            // before it is returned. Otherwise, the last breadcrumb whose refinement contains
            // the id gets the id stripped from its refinement.
            boolean removeBreadcrumb = false;

            // work backwards, so we can remove when found
            for (int i = breadcrumbs.size() - 1; i >= 0; i--) {
                Breadcrumb breadcrumb = breadcrumbs.get(i);
                RestInfo restInfo = breadcrumb != null ? breadcrumb.getRestInfo() : null;

                if (breadcrumb != null && restInfo != null) {
                    if (removeBreadcrumb) {
                        // we are removing the previous refinementId, which means we will have to return this current one
                        currentRefinement = restInfo.getRefinement();
                        removeBreadcrumb = false;
                        break;
                    }
                    String breadcrumbId = breadcrumb.getId();
                    String refinement = restInfo.getRefinement();

                    // Breadcrumb ids and refinements must be non-null, since both are dereferenced
                    // directly. For [A(id 100, ref "100"), B(id 200, ref "100+200")], removing 200
                    // flags B, and the next step back returns A's "100". Removing 100 flags A
                    // last, so the fallback returns allRefinementValue.
                    if (breadcrumbId.equalsIgnoreCase(removeRefinementId)) {
                        removeBreadcrumb = true;
                    } else if (refinement.contains("+" + removeRefinementId)) {
                        // here we need to remove the refinement from the refinements
                        currentRefinement = refinement.replace("+" + removeRefinementId, "");
                        break;
                    }
                }
            }
            // the removed breadcrumb had no usable breadcrumb before it, so fall back to the all-refinements value
            if (removeBreadcrumb) {
                currentRefinement = allRefinementValue;
            }
            return currentRefinement;
        } else {
            return currentRefinement;
        }
    }

    public NavGroup breadcrumbToNavGroup(Breadcrumb breadcrumb) {
        NavGroup navGroup = null;
        if (breadcrumb != null) {
            navGroup = new NavGroup();
            navGroup.setCount(0);
            navGroup.setId(breadcrumb.getParentId());
            navGroup.setItems(null);
            navGroup.setName(breadcrumb.getParentName());
            navGroup.setPosition(0);
            navGroup.setType(REFINEMENT_HELPER_BREADCRUMB_TO_NAVGROUP_TYPE);
        }
        return navGroup;
    }

    public NavItem breadcrumbToNavItem(Breadcrumb breadcrumb) {
        NavItem navItem = null;
        if (breadcrumb != null) {
            navItem = new NavItem();
            navItem.setCount(1);
            navItem.setDimensionId(breadcrumb.getDimesionId());
            navItem.setId(breadcrumb.getId());
            navItem.setName(breadcrumb.getName());
            navItem.setParentId(breadcrumb.getParentId());
            navItem.setPostion(breadcrumb.getPostion());
            navItem.setRestInfo(breadcrumb.getRestInfo());
            navItem.setTitle("FromBreadcrumb");
            navItem.setType(breadcrumb.getType());
        }
        return navItem;
    }

    public Breadcrumb navItemToBreadcrumb(NavItem navItem) {
        Breadcrumb breadcrumb = null;
        if (navItem != null) {
            breadcrumb = new Breadcrumb();
            breadcrumb.setDimesionId(navItem.getDimensionId());
            breadcrumb.setId(navItem.getId());
            // The breadcrumb's name is taken from the item's dimension id, and its parent name is
            // set to a fixed marker string.
            breadcrumb.setName(navItem.getDimensionId());
            breadcrumb.setParentId(navItem.getParentId());
            breadcrumb.setParentName("AddFromNavItem");
            breadcrumb.setPosition(navItem.getPosition());
            breadcrumb.setRestInfo(navItem.getRestInfo());
            breadcrumb.setType(navItem.getType());
        }
        return breadcrumb;
    }
}
