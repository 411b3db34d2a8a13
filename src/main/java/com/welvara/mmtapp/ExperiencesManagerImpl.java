/*
 * Implements fetching and reading of experiences over services taken from the ServiceProvider. A
 * fetch first checks connectivity, then opens persistence and looks up the configuration for site,
 * url and sandbox. It sends a request carrying that configuration's stored cookies. It then parses
 * the reply, saves the returned cookies and the experiences, and closes persistence in a finally
 * block. Network, request and parse failures are logged and end the fetch quietly. Failures in
 * opening persistence or looking up the configuration propagate to the caller. Reading opens
 * persistence, loads the experiences stored for the same configuration, and closes it again.
 */
package com.welvara.mmtapp;

class ExperiencesManagerImpl implements ExperiencesManager {

    private final ServiceProvider serviceProvider;

    public ExperiencesManagerImpl(ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public void fetchExperiences(FetchExperiencesParams params) {
        MMTAppLog.debug("Fetching experiences for page '%s'...", params.getPage());

        // Both connectivity checks return before persistence is opened, so no open/close pair
        // happens on these paths.
        if (!serviceProvider.getConnectionManager().isConnected()) {
            MMTAppLog.warn("Unable to fetch experiences. Network is not available.");
            return;
        }

        if (params.isWifiOnly() && !serviceProvider.getConnectionManager().isConnectedWifi()) {
            MMTAppLog.warn("Unable to fetch experiences. Wi-Fi connection is not available.");
            return;
        }

        PersistenceManager persistenceManager = serviceProvider.getPersistenceManager();
        try {
            // Open is inside the try, so close runs even when open or the configuration lookup
            // throws. Those exceptions are not caught here.
            persistenceManager.open();
            ConfigurationModel configurationModel = persistenceManager.getConfigurationForSite(params.getSite(), params.getUrl(), params.isSandbox());

            Response response;
            HttpClient httpClient = serviceProvider.getHttpClient();
            try {
                response = httpClient.execute(createRequest(configurationModel, params));
            }
            catch (Throwable e) {
                MMTAppLog.error("Unable to fetch experiences. Request failed.", e);
                return;
            }

            if (response == null || response.getPayload() == null) {
                MMTAppLog.warn("Unable to fetch experiences. Response not received.");
                return;
            }

            try {
                ResponseParser responseParser = ResponseParser.parseResponse(response);

                // Cookies are saved before the experiences. If parsing or saving the experiences
                // fails afterwards, the cookies may already be updated.
                serviceProvider.getPersistenceManager().updateCookiesForConfiguration(configurationModel, responseParser.getPDCookie(), responseParser.getSRVCookie());
                serviceProvider.getPersistenceManager().setExperiences(configurationModel, responseParser.getExperiences());
            }
            catch (Throwable e) {
                MMTAppLog.warn("Unable to fetch experiences. Response is invalid.", e);
                return;
            }

            MMTAppLog.info("Experiences fetched.");
        }
        finally {
            persistenceManager.close();
        }
    }

    private Request createRequest(ConfigurationModel configurationModel, FetchExperiencesParams params) {
        CGRequestBuilder builder = new CGRequestBuilder();
        builder.setUrl(params.getUrl());
        builder.setTimeout(params.getTimeout());
        builder.setSite(params.getSite());
        builder.setPage(params.getPage());
        builder.setSandbox(params.isSandbox());
        // Sends back the cookies saved from the previous response, so each fetch continues the
        // stored session.
        builder.setPdCookie(configurationModel.getPdCookie());
        builder.setSrvCookie(configurationModel.getSrvCookie());
        builder.setJsonResponse(true);
        builder.setPersonalizationCriteria(serviceProvider.getPersonalizationCriteriaManager().getEncodedDefaultPersonalizationCriteria());

        return builder.build();
    }

    @Override
    public ExperiencesModel getExperiences(GetExperiencesParams params) {

        try {
            // Each read opens and closes persistence around a single lookup.
            serviceProvider.getPersistenceManager().open();
            ConfigurationModel configurationModel = serviceProvider.getPersistenceManager().getConfigurationForSite(params.getSite(), params.getUrl(), params.isSandbox());
            return serviceProvider.getPersistenceManager().getExperiences(configurationModel);
        } finally {
            serviceProvider.getPersistenceManager().close();
        }
    }
}
