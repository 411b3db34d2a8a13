/*
 * Holds an experiences record's id and its campaigns. It starts with id 0 and an empty list.
 */
package com.welvara.mmtapp;

import java.util.ArrayList;
import java.util.List;

/** Model of the experiences stored for one configuration. */
final class ExperiencesModel {

    /** Id of the experiences record; 0 until stored or read back. */
    private long id;

    /** Campaigns, filled in place through getCampaignModels. */
    private List<CampaignModel> campaignModels;

    /** Constructor. */
    public ExperiencesModel() {
        this.id = 0;
        // Starts empty rather than null, so callers can iterate or add without a check.
        this.campaignModels = new ArrayList<CampaignModel>();
    }

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public List<CampaignModel> getCampaignModels() {
        return campaignModels;
    }
}
