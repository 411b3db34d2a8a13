package com.welvara.mmtapp;

import java.util.Map;

/**
 * Supplies the default criteria sent with requests, as a map or pre-encoded.
 */
interface PersonalizationCriteriaManager {

    /**
     * Returns map with default personalization parameters
     *
     * @return Map with default personalization criteria
     */
    Map<String, String> getDefaultPersonalizationCriteria();

    /**
     * The method returns default personalization criteria
     * as url encoded string to perform further request
     */
    String getEncodedDefaultPersonalizationCriteria();
}
