package com.welvara.mmtapp;

import java.util.ArrayList;
import java.util.List;

/** Model of Welvara Campaign. */
final class CampaignModel {
    
    /** Id of campaign. */
    private long id;
    
    /** Name of a Campaign. */
    private String name;

    /** Content Seen Action Name for a Campaign. */
    private String contentSeenActionName;

    /** Campaign included elements. */
    private List<ElementModel> elementModels;

    /** Campaign included scripts. */
    private List<CampaignScriptModel> scripts;

    /** Constructor.
     * @param name to save
     * @param contentSeenActionName of a campaign
     */
    public CampaignModel(final String name, final String contentSeenActionName) {
        // Id 0 means the campaign has not been stored yet; setId applies the database row id.
        this.id = 0;
        this.name = name;
        this.contentSeenActionName = contentSeenActionName;
        
        // Both lists start empty and are returned by their getters without copying, so callers
        // fill them in place.
        this.elementModels = new ArrayList<ElementModel>();
        this.scripts = new ArrayList<CampaignScriptModel>();
    }

    /** Gets an id.
     * @return id of a campaign
     */
    public long getId() {
        return id;
    }

    /** Sets id.
     * @param id to save
     */
    public void setId(final long id) {
        this.id = id;
    }

    /** Gets a name field.
      * @return name of a campaign
      */
    public String getName() {
        return name;
    }

    /** Gets content seen action name of campaign.
      * @return campaign action name
      */
    public String getContentSeenActionName() {
        return contentSeenActionName;
    }

    /** Returns the list of campaign scripts.
      * @return list of scripts
      */
    public List<CampaignScriptModel> getScripts() {
        return scripts;
    }

    /** Returns elements of a campaign.
     * @return list of element models
     */
    public List<ElementModel> getElementModels() {
        return elementModels;
    }
}
