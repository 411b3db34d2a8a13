/*
 * Gives access to the shared context and to each internal manager, so components can reach one
 * another through one object.
 */
package com.welvara.mmtapp;

import android.content.Context;

interface ServiceProvider {

    Context getContext();

    ThreadManager getThreadManager();

    ExperiencesManager getExperiencesManager();

    PersistenceManager getPersistenceManager();

    ConnectionManager getConnectionManager();

    HttpClient getHttpClient();

    PersonalizationCriteriaManager getPersonalizationCriteriaManager();

    ActionDispatcher getActionDispatcher();

    ActionManager getActionManager();

}
