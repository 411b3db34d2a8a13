/*
 * Settings for sandbox mode, Wi-Fi-only and the timeout sit beside the calls that fetch
 * experiences, with or without a page, and read them through Experiences. Others track seen
 * content and actions.
 */
package com.welvara.mmtapp;

/**
 * Public API of the experiences SDK: fetches experiences for a page, reads the stored ones and
 * tracks actions.
 */
public interface MMTApi {

    void setSandbox(boolean sandbox);

    void setWiFiOnly(boolean wifiOnly);

    /**
     * Milliseconds, for both connect and read timeouts.
     */
    void setRequestTimeout(int requestTimeout);

    void fetchExperiences(FetchExperiencesHandler handler);

    void fetchExperiences(FetchExperiencesHandler handler, String page);

    Experiences getExperiences();

    void trackContentSeen(String campaign);

    void trackAction(String action, int value, String attribute);

    void trackAction(String action, int value, String attribute, String page);
}
