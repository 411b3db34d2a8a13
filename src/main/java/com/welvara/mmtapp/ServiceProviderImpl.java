/*
 * Creates each internal manager lazily on first request and returns that same instance afterwards.
 * Creation uses a check, then a synchronized re-check on this provider, so each manager is built
 * at most once. Most managers receive the provider itself so they can fetch other services; the
 * persistence and connection managers get only the context.
 */
package com.welvara.mmtapp;

import android.content.Context;

/**
 * Class responsible for creation of internal manager.
 */
public class ServiceProviderImpl implements ServiceProvider {
    private final Context context;

    private ThreadManager threadManager;
    private ExperiencesManager experiencesManager;
    private PersistenceManager persistenceManager;
    private ConnectionManager connectionManager;
    private HttpClient httpClient;
    private PersonalizationCriteriaManager personalizationCriteriaManager;
    private ActionDispatcher actionDispatcher;
    private ActionManager actionManager;

    /**
     * Constructor.
     *
     * @param context The context whose application context is used to create services.
     */
    public ServiceProviderImpl(Context context) {
        // The application context is kept instead of the passed one, so every service shares the
        // context of the whole application.
        this.context = context.getApplicationContext();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ThreadManager getThreadManager() {
        // The unsynchronized check skips the lock once the manager exists; the second check inside
        // the lock stops two threads from both creating it.
        if (threadManager == null) {
            // The monitor is reentrant, so a constructor that asks this provider for another
            // service on the same thread does not block.
            synchronized (this) {
                if (threadManager == null) {
                    threadManager = new ThreadManagerImpl(this);
                }
            }
        }
        return threadManager;
    }

    @Override
    public ExperiencesManager getExperiencesManager() {
        if (experiencesManager == null) {
            synchronized (this) {
                if (experiencesManager == null) {
                    experiencesManager = new ExperiencesManagerImpl(this);
                }
            }
        }
        return experiencesManager;
    }

    @Override
    public PersistenceManager getPersistenceManager() {
        if (persistenceManager == null) {
            synchronized (this) {
                if (persistenceManager == null) {
                    persistenceManager = new PersistenceManagerImpl(context);
                }
            }
        }
        return persistenceManager;
    }

    @Override
    public ConnectionManager getConnectionManager() {
        if (connectionManager == null) {
            synchronized (this) {
                if (connectionManager == null) {
                    connectionManager = new ConnectionManagerImpl(context);
                }
            }
        }
        return connectionManager;
    }

    @Override
    public HttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (this) {
                if (httpClient == null) {
                    httpClient = new HttpClientImpl(this);
                }
            }
        }
        return httpClient;
    }

    @Override
    public PersonalizationCriteriaManager getPersonalizationCriteriaManager() {
        if (personalizationCriteriaManager == null) {
            synchronized (this) {
                if (personalizationCriteriaManager == null) {
                    // Its constructor calls back into this provider for the context right away, so
                    // the context must already be set.
                    personalizationCriteriaManager = new PersonalizationCriteriaManagerImpl(this);
                }
            }
        }
        return personalizationCriteriaManager;
    }

    @Override
    public ActionDispatcher getActionDispatcher() {
        if (actionDispatcher == null) {
            synchronized (this) {
                if (actionDispatcher == null) {
                    actionDispatcher = new ActionDispatcherImpl(this);
                }
            }
        }
        return actionDispatcher;
    }

    @Override
    public ActionManager getActionManager() {
        if (actionManager == null) {
            synchronized (this) {
                if (actionManager == null) {
                    actionManager = new ActionManagerImpl(this);
                }
            }
        }
        return actionManager;
    }
}
