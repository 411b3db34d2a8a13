/*
 * Public entry point bound to one site, holding the sandbox, Wi-Fi-only, timeout and server URL
 * settings. Fetching and tracking are queued as tasks: fetches on the experiences queue, actions
 * on the actions queue. Those tasks read the settings fields when they run, not when the call is
 * made. A finished fetch notifies its handler on the main queue. getExperiences instead reads
 * stored experiences synchronously on the caller's thread and wraps them for lookup. Blank site,
 * page, action or campaign arguments fail on the caller's thread before anything is queued.
 */
package com.welvara.mmtapp;

public class MMTApiImpl implements MMTApi {

    private static final String DEFAULT_GENERATIONS_PAGE = "Generations";
    private static final String DEFAULT_ACTIONS_PAGE = "Actions";

    private final ServiceProvider serviceProvider;
    private final String site;
    private boolean wifiOnly;
    /**
     * Default request timeout in milliseconds, used for both connecting and reading.
     */
    private int requestTimeOut = 3000;
    private boolean sandbox;
    private String url;

    public MMTApiImpl(ServiceProvider serviceProvider, String site) {
        AssertUtils.notNull(serviceProvider, "serviceProvide can't be null.");
        AssertUtils.notBlank(site, "site can't be null or blank.");

        this.serviceProvider = serviceProvider;
        this.site = site;
        // The system property com.welvara.mmtapp.url, when set, replaces the built-in server address.
        this.url = System.getProperty("com.welvara.mmtapp.url", "https://service.welvara.net/cg/v5us/");
    }

    @Override
    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }

    @Override
    public void setWiFiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    @Override
    public void setRequestTimeout(int requestTimeout) {
        AssertUtils.notTrue(requestTimeOut < 0, "requestTimeout must be greater than 0.");

        this.requestTimeOut = requestTimeout;
    }

    /**
     * Replaces the server address for calls made after this point, including already queued tasks
     * that have not run yet.
     */
    protected void setUrl(String url) {
        AssertUtils.notBlank(url, "url can't be null or blank.");

        this.url = url;
    }

    protected int getPendingActionsCount() {

        return serviceProvider.getActionManager().getPendingActionsCount();
    }

    @Override
    public void fetchExperiences(FetchExperiencesHandler handler) {
        // Uses the "Generations" page when none is given.
        fetchExperiences(handler, DEFAULT_GENERATIONS_PAGE);
    }

    @Override
    public void fetchExperiences(final FetchExperiencesHandler handler, final String page) {
        AssertUtils.notBlank(page, "page can't be null or blank.");

        serviceProvider.getThreadManager().dispatchOnExperiencesQueue(new Runnable() {
            @Override
            public void run() {

                try {
                    ExperiencesManager.FetchExperiencesParams params = new ExperiencesManager.FetchExperiencesParams();
                    params.setPage(page);
                    params.setSite(site);
                    params.setUrl(url);
                    params.setTimeout(requestTimeOut);
                    params.setSandbox(sandbox);
                    params.setWifiOnly(wifiOnly);
                    // Site, url, timeout, sandbox and Wi-Fi-only are copied here, so values set
                    // after this call but before the task runs still apply.
                    serviceProvider.getExperiencesManager().fetchExperiences(params);

                    // The handler runs even when the fetch gave up for lack of network or after a
                    // failed request. Those cases are logged, not thrown. It is skipped only when
                    // fetchExperiences throws, as when persistence fails.
                    if (handler != null) {
                        serviceProvider.getThreadManager().dispatchOnMainQueue(new Runnable() {
                            @Override
                            public void run() {
                                handler.onExperiencesFetched();
                            }
                        });
                    }
                } catch (Throwable e) {
                    MMTAppLog.error("Unexpected error occurred.", e);
                }
            }
        });
    }

    @Override
    public Experiences getExperiences() {
        // Runs on the caller's thread and opens persistence synchronously. If nothing is stored,
        // the returned Experiences answers null to every query.
        ExperiencesManager.GetExperiencesParams params = new ExperiencesManager.GetExperiencesParams();
        params.setSite(site);
        params.setUrl(url);
        params.setSandbox(sandbox);

        return ExperiencesImpl.from(serviceProvider.getExperiencesManager().getExperiences(params));
    }

    @Override
    public void trackContentSeen(final String campaign) {
        AssertUtils.notBlank(campaign, "campaign can't be null or blank.");

        // Only the campaign is captured at call time; site, url and sandbox are read when the
        // queued task runs.
        serviceProvider.getThreadManager().dispatchOnActionsQueue(new Runnable() {
            @Override
            public void run() {

                ActionManager.TrackContentSeenParams contentSeenParams = new ActionManager.TrackContentSeenParams();
                contentSeenParams.setSite(site);
                contentSeenParams.setUrl(url);
                contentSeenParams.setSandbox(sandbox);
                contentSeenParams.setCampaign(campaign);

                serviceProvider.getActionManager().trackContentSeen(contentSeenParams);
            }
        });
    }

    @Override
    public void trackAction(final String action, final int value, final String attribute) {
        // Uses the "Actions" page when none is given.
        trackAction(action, value, attribute, DEFAULT_ACTIONS_PAGE);
    }

    @Override
    public void trackAction(final String action, final int value, final String attribute, final String page) {
        AssertUtils.notBlank(action, "action can't be null or blank.");
        AssertUtils.notBlank(page, "page can't be null or blank.");

        serviceProvider.getThreadManager().dispatchOnActionsQueue(new Runnable() {
            @Override
            public void run() {
                ActionManager.TrackActionParameters actionParameters = new ActionManager.TrackActionParameters();
                actionParameters.setSite(site);
                actionParameters.setUrl(url);
                actionParameters.setSandbox(sandbox);
                actionParameters.setName(action);
                actionParameters.setAttribute(attribute);
                actionParameters.setValue(value);
                actionParameters.setPage(page);

                serviceProvider.getActionManager().trackAction(actionParameters);
            }
        });
    }
}
