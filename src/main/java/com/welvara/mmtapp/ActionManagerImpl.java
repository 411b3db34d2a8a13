/*
 * Records tracked actions for later sending. Each call first asks the experiences manager for the
 * experiences of the site, URL and sandbox flag, and gives up if none come back. It then builds an
 * ActionModel stamped with the current time and the encoded default personalization criteria, and
 * stores it under the site's configuration. Finally it asks the action dispatcher to process its
 * queue. Content-seen tracking goes through the same path, using the matching campaign's content
 * seen action name and a value of 1.
 */
package com.welvara.mmtapp;

import java.util.Date;
import java.util.List;

/** A manager for tracking actions. */
class ActionManagerImpl implements ActionManager {

    /** A service provider. */
    private final ServiceProvider serviceProvider;

    /** Constructor. */
    public ActionManagerImpl(final ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    /** {@inheritDoc} */
    @Override
    public int getPendingActionsCount() {
        // The return value is computed before the finally block runs, so the store is closed even
        // if the count query throws.
        PersistenceManager pm = serviceProvider.getPersistenceManager();
        try {
            pm.open();
            return pm.getPendingActionsCount();
        } finally {
            pm.close();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void trackAction(final TrackActionParameters params) {
        MMTAppLog.debug("Tracking action for '%s' for the page '%s'...", params.getName(), params.getPage());

        // A null result means experiences could not be fetched; the action is then neither stored
        // nor dispatched.
        ExperiencesModel experiences = getExperiences(params.getSite(), params.getUrl(), params.isSandbox());
        if (experiences == null) {
            MMTAppLog.warn(String.format("Unable to track action '%s'. Experiences were not fetched.", params.getName()));
            return;
        }

        sendAction(params);
        MMTAppLog.info(String.format("Action '%s' scheduled for dispatch.", params.getName()));
    }

    /** {@inheritDoc} */
    @Override
    public void trackContentSeen(final TrackContentSeenParams params) {
        MMTAppLog.debug("Tracking content seen action for campaign '%s'...", params.getCampaign());

        ExperiencesModel experiences = getExperiences(params.getSite(), params.getUrl(), params.isSandbox());
        if (experiences == null) {
            MMTAppLog.warn(String.format("Unable to track content seen action for campaign '%s'. Experiences were not fetched.", params.getCampaign()));
            return;
        }

        // Find the campaign and check of it is ok to proceed.
        List<CampaignModel> campaigns = experiences.getCampaignModels();
        CampaignModel campaign = null;
        // The campaign name must match exactly, and the first match in list order wins, so a
        // duplicate name later in the list is ignored.
        for (CampaignModel candidate : campaigns) {
            if (candidate.getName().equals(params.getCampaign())) {
                campaign = candidate;
                break;
            }
        }

        if (campaign == null) {
            MMTAppLog.warn(String.format("Campaign '%s' does not exist.", params.getCampaign()));
            return;
        }

        // The content seen action name becomes the stored action's name, so a campaign without one
        // is skipped with a warning.
        if (campaign.getContentSeenActionName() == null) {
            MMTAppLog.warn(String.format("Content seen action does not exit for campaign '%s'.", params.getCampaign()));
            return;
        }

        // Prepare parameters for normal track action and dispatch.
        TrackActionParameters actionParams = new TrackActionParameters();
        actionParams.setName(campaign.getContentSeenActionName());
        actionParams.setSite(params.getSite());
        actionParams.setUrl(params.getUrl());
        actionParams.setSandbox(params.isSandbox());
        // With a null attribute and a null page, CGRequestBuilder later sends an empty attribute
        // inside "uv" and drops the "page" query parameter.
        actionParams.setAttribute(null);
        actionParams.setValue(1);
        actionParams.setPage(null);
        sendAction(actionParams);
        MMTAppLog.info(String.format("Content seen action '%s' for campaign '%s' scheduled for dispatch.", campaign.getContentSeenActionName(), params.getCampaign()));
    }

    /** Retrieves the list of experiences.
      * @param site - site id
      * @param url - current url
      * @param sandbox - use sandbox
      * @return list of returned experiences if everything is ok, or null otherwise
      */
    private ExperiencesModel getExperiences(final String site, final String url, final boolean sandbox) {
        ExperiencesManager.GetExperiencesParams params = new ExperiencesManager.GetExperiencesParams();
        params.setSite(site);
        params.setUrl(url);
        params.setSandbox(sandbox);
        return serviceProvider.getExperiencesManager().getExperiences(params);
    }

    /** Send the action. */
    private void sendAction(final TrackActionParameters params) {
        try {
            // The open must come before both lookups. The finally block closes the store even when
            // building the action or inserting it throws.
            serviceProvider.getPersistenceManager().open();
            ActionModel action = new ActionModel(
                params.getName(),
                params.getAttribute(),
                params.getValue(),
                params.getPage(),
                new Date(),
                serviceProvider.getPersonalizationCriteriaManager().getEncodedDefaultPersonalizationCriteria());

            // The configuration is resolved from the same site, URL and sandbox values that were
            // used to fetch experiences.
            ConfigurationModel cfg = serviceProvider.getPersistenceManager().getConfigurationForSite(params.getSite(), params.getUrl(), params.isSandbox());
            serviceProvider.getPersistenceManager().addAction(cfg, action);
        } finally {
            serviceProvider.getPersistenceManager().close();
        }

        // This runs outside the try block, so dispatching starts only after storing succeeds and
        // the store has been closed.
        serviceProvider.getActionDispatcher().process();
    }
}
