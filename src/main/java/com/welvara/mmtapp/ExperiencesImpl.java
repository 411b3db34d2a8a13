/*
 * Builds a read-only lookup of experience variants from an ExperiencesModel and answers queries
 * for a variant's name or content. At construction the model is turned once into a nested map from
 * campaign name to lowercased element name to a two-entry map holding the variant name and
 * content. Instances come only from from(), and each query walks the nested map, returning null
 * wherever a level is missing. A null model, or one without campaigns, leaves no data, so every
 * query on it returns null.
 */
package com.welvara.mmtapp;

import java.util.HashMap;
import java.util.Map;

class ExperiencesImpl implements Experiences {

    private static final String VARIANT_NAME = "Name";
    private static final String VARIANT_CONTENT = "Content";

    /**
     * Null when the model was null or had no campaigns; a model whose campaigns were all skipped
     * gives an empty map instead.
     */
    private final Map<String, Map<String, Map<String, String>>> data;

    private ExperiencesImpl(ExperiencesModel experiencesModel) {
        data = createMap(experiencesModel);
    }

    @Override
    public String getVariantName(String campaign, String element) {
        Map<String, String> variant = getMap(campaign, element);
        return variant == null ? null : variant.get(VARIANT_NAME);
    }

    @Override
    public String getVariantContent(String campaign, String element) {
        Map<String, String> variant = getMap(campaign, element);
        return variant == null ? null : variant.get(VARIANT_CONTENT);
    }

    /**
     * Campaign names must match exactly, but element names match in any case because the keys were
     * lowercased when built. For example, an element stored as "Banner" is found by "BANNER". A
     * null element throws NullPointerException once its campaign is found.
     */
    private Map<String, String> getMap(String campaign, String element) {
        if (data != null) {
            Map<String, Map<String, String>> campaignMap = data.get(campaign);
            if (campaignMap != null) {

                return campaignMap.get(element.toLowerCase());
            }
        }

        return null;
    }

    private Map<String, Map<String, Map<String, String>>> createMap(ExperiencesModel experiencesModel) {
        if (experiencesModel == null || CollectionUtils.isEmpty(experiencesModel.getCampaignModels())) {

            return null;
        }

        Map<String, Map<String, Map<String, String>>> campaignMap = new HashMap<String, Map<String, Map<String, String>>>(experiencesModel.getCampaignModels().size());
        for (CampaignModel campaignModel : experiencesModel.getCampaignModels()) {


            // Null campaigns and campaigns without elements are skipped, so queries for them
            // return null.
            if(campaignModel == null || CollectionUtils.isEmpty(campaignModel.getElementModels())) {
                continue;
            }

            Map<String, Map<String, String>> variantsMap = new HashMap<String, Map<String, String>>(campaignModel.getElementModels().size());
            for (ElementModel elementModel : campaignModel.getElementModels()) {
                Map<String, String> variantMap = new HashMap<String, String>(2);
                variantMap.put(VARIANT_NAME, elementModel.getVariantName());
                variantMap.put(VARIANT_CONTENT, elementModel.getVariantContent());
                // Element names that differ only in case collide here, and the later element
                // replaces the earlier one. A null element name throws NullPointerException.
                variantsMap.put(elementModel.getName().toLowerCase(), variantMap);
            }

            // A repeated campaign name replaces the earlier campaign's whole element map.
            campaignMap.put(campaignModel.getName(), variantsMap);
        }

        return campaignMap;
    }

    public static Experiences from(ExperiencesModel experiencesModel) {

        return new ExperiencesImpl(experiencesModel);
    }
}
