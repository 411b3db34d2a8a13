/*
 * Storage for per-configuration data: cookies, fetched experiences and queued actions.
 * ExperiencesManagerImpl brackets each of its uses between open() and close().
 */
package com.welvara.mmtapp;

interface PersistenceManager {

    void open();

    void close();

    /**
     * Returns the configuration that the cookie, experience and action calls take as their key.
     */
    ConfigurationModel getConfigurationForSite(String site, String url, boolean sandbox);

    void updateCookiesForConfiguration(ConfigurationModel configurationModel, String pdCookie, String srvCookie);

    ActionModel getActionToDispatch();

    int getPendingActionsCount();

    void deleteAction(ActionModel actionModel);

    void addAction(ConfigurationModel configurationModel, ActionModel actionModel);

    void setExperiences(ConfigurationModel configurationModel, ExperiencesModel experiencesModel);

    ExperiencesModel getExperiences(ConfigurationModel configurationModel);

    void deleteConfiguration(ConfigurationModel configurationModel);

    void reset();
}
