/*
 * Callback handed to MMTApi.fetchExperiences to learn that the fetch is over.
 */
package com.welvara.mmtapp;

/**
 * Called on the main thread when a fetch has ended, whether or not it succeeded.
 */
public interface FetchExperiencesHandler {

    void onExperiencesFetched();
}
