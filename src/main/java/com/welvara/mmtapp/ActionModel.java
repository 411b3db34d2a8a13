package com.welvara.mmtapp;

import java.util.Date;

/**
 * ActionModel class.
 *
 */
final class ActionModel {
    /** Action's id. */
    private long id;
    /** Action's name. */
    private String name;
    /** Action's  attribute. */
    private String attribute;
    /** Action's value. */
    private int value;
    /** Action's page. */
    private String page;
    /** Timestamp of action. */
    private Date timestamp;
    /** Encoded personalization criterions. */
    private String personalizationCriterions;
    
    /** Id of ConfigurationModel. */
    private long configurationModelId;

    /*** Transient field storing ConfigurationModel object. */
    private ConfigurationModel configurationModel;

    /** Constructor.
      * @param name Action's name
      * @param attribute Action's attribute
      * @param value Action's value
      * @param page Action's page
      * @param timestamp Action's timestamp
      * @param personalizationCriterions Action's personalization criterions
      */
    public ActionModel(final String name, final String attribute, final int value, final String page, final Date timestamp, final String personalizationCriterions) {
        // Id 0 marks an action not yet read from the database; setId replaces it only with the row
        // id.
        id = 0;
        this.name = name;
        this.value = value;
        this.attribute = attribute;
        this.page = page;
        this.timestamp = timestamp;
        this.personalizationCriterions = personalizationCriterions;

        // The configuration model stays null until set explicitly; reading from the database sets
        // only the id.
        configurationModelId = 0;
        configurationModel = null;
    }

    /** Gets an ID.
      * @return action id
      */
    public long getId() {
        return id;
    }

    /** Set id to action.
      * @param id action id
      */
    public void setId(final long id) {
        this.id = id;
    }

    /** Get attribute value.
      * @return attribute
      */
    public String getAttribute() {
        return attribute;
    }

    /** Get name value.
      * @return name
      */
    public String getName() {
        return name;
    }

    /** Get page value.
      * @return page
      */
    public String getPage() {
        return page;
    }

    /** Get timestamp value.
      * @return timestamp
      */
    public Date getTimestamp() {
        return timestamp;
    }

    /** Get value value.
      * @return value
      */
    public int getValue() {
        return value;
    }

    /** Get personalization criterions.
      * @return personalizationCriterions
      */
    public String getPersonalizationCriterions() {
        return personalizationCriterions;
    }
    
    /** Get Id of configuration
      * @return configuration Id
      */
    public long getConfigurationModelId() {
        return configurationModelId;
    }
    
    /** Set configuration model Id
      * @param configurationModelId configuration model id to be set
      */
    public void setConfigurationModelId(final long configurationModelId) {
        this.configurationModelId = configurationModelId;
    }
    
    /** Get ConfigurationModel object which this action is connected
      * @return action's this action connected
      */
    public ConfigurationModel getConfigurationModel() {
        return configurationModel;
    }
    
    /** Set configuration model for this action
      * @param configurationModel configuration model
      */
    public void setConfigurationModel(final ConfigurationModel configurationModel) {
        this.configurationModel = configurationModel;
    }
}
