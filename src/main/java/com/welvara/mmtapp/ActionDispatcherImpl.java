package com.welvara.mmtapp;

/** Schedules sending actions to MM. */
class ActionDispatcherImpl implements ActionDispatcher, ConnectionStateObserver {

    /** Default short retry timeout in case of error (30 seconds). */
    private static final int SHORT_RETRY_TIMEOUT = 30 * 1000;

    /** Default long retry timeout in case of error (5 minutes). */
    private static final int LONG_RETRY_TIMEOUT = 300 * 1000;

    /** Connection timeout. */
    private final int requestTimeout;

    /** A dispatcher runnable for continuous dispatch. */
    private final Dispatcher dispatcher;

    /** Service provider. */
    private final ServiceProvider serviceProvider;

    /** True if long timeout is used. */
    private boolean longTimeout;

    /** Constructor. */
    public ActionDispatcherImpl(final ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
        requestTimeout = 10 * 1000; // 10 seconds
        longTimeout = false;
        this.serviceProvider.getConnectionManager().addConnectionStateObserver(this);
        this.dispatcher = new Dispatcher();
    }

    /** {@inheritDoc} */
    @Override
    public void process() {
        // A fresh process call resets backoff, so the next failure waits the short timeout again.
        longTimeout = false;
        // Clearing first keeps at most one pending Dispatcher, so repeated calls do not pile up
        // parallel dispatch passes.
        serviceProvider.getThreadManager().clearActionDispatcherQueue();
        serviceProvider.getThreadManager().dispatchOnActionDispatcherQueue(dispatcher);
    }

    /** {@inheritDoc} */
    @Override
    public void setUp() {
        process();
    }

    /** {@inheritDoc} */
    @Override
    public void onConnectionStateChanged() {
        // Only a transition to connected restarts dispatching; disconnects are handled by the
        // isAllowed checks.
        if (serviceProvider.getConnectionManager().isConnected()) {
            process();
        }
    }

    /** Checks whether dispatching is allowed or not.
      * @return - true if network connection is there
      */
    private boolean isAllowed() {
        boolean isDispatchAllowed = true;
        if (!serviceProvider.getConnectionManager().isConnected()) {
            MMTAppLog.debug("Network is not connected, actions will not be sent");
            isDispatchAllowed = false;
        }
        return isDispatchAllowed;
    }

    /** Dispatches actions to MM CG server.
      * Obtains the oldest action and sends it to MM CG until it succeeds or encounter an error.
      */
    private void dispatchActions() {
        // When offline, any delayed retry is dropped too; the connectivity observer restarts work
        // later.
        if (!isAllowed()) {
            serviceProvider.getThreadManager().clearActionDispatcherQueue();
            return;
        }

        PersistenceManager pm = serviceProvider.getPersistenceManager();
        ActionModel action;

        try {
            pm.open();
            // Each loop iteration re-queries the oldest row, so a send that succeeds but whose
            // delete fails would resend that action.
            for (action = pm.getActionToDispatch(); action != null; action = pm.getActionToDispatch()) {
                if (isAllowed()) {
                    // Send action to MM CG server.
                    if (sendAction(action)) {
                        longTimeout = false;
                        MMTAppLog.debug("Action '%s' has been dispatched.", action.getName());
                        // If action has been sent then remove it from database.
                        pm.deleteAction(action);
                    } else {
                        // In case of errors, just reschedule task for later (and stop dispatching).
                        serviceProvider.getThreadManager().dispatchOnActionDispatcherQueueDelayed(new Dispatcher(), longTimeout ? LONG_RETRY_TIMEOUT : SHORT_RETRY_TIMEOUT);
                        // Set after scheduling, so the first failure waits 30 seconds and every
                        // following failure waits 5 minutes until a success or process call resets
                        // it.
                        longTimeout = true;
                        MMTAppLog.debug("Unable to dispatch action '%s'. Will try again later.", action.getName());
                        break;
                    }
                } else {
                    break;
                }
            }
            // In case when everything has been dispatched, clear the queue, and stop processing for now.
            if (action == null) {
                serviceProvider.getThreadManager().clearActionDispatcherQueue();
            }
        } finally {
            pm.close();
        }
    }

    /** Send given action to the MM CG service.
      * @param action - action to be sent
      * @return - true if action successfully sent and false otherwise
      */
    private boolean sendAction(final ActionModel action) {
        CGRequestBuilder builder = new CGRequestBuilder();
        // getConfigurationModel is read without a null check; this expects the persistence layer
        // to attach the configuration to the dispatched action.
        builder.setUrl(action.getConfigurationModel().getSiteUrl())
            .setTimeout(requestTimeout)
            .setPdCookie(action.getConfigurationModel().getPdCookie())
            .setSrvCookie(action.getConfigurationModel().getSrvCookie())
            .setSandbox(action.getConfigurationModel().isSandbox())
            .setSite(action.getConfigurationModel().getSiteName()) // DMN parameter
            .setPage(action.getPage())
            .setPersonalizationCriteria(action.getPersonalizationCriterions()) // UAT parameter
            .setJsonResponse(true)
            .setAction(action);

        Response response;
        try {
            response = serviceProvider.getHttpClient().execute(builder.build());
        } catch (Throwable e) {
            MMTAppLog.error("Unable to send action. Request failed.", e);
            return false;
        }

        // A missing payload counts as failure and keeps the action for retry.
        if (response == null || response.getPayload() == null) {
            // Response was not received at all.
            MMTAppLog.warn("Unable to send action. Response not received.");
            return false;
        }

        // Cookies are stored before success is reported, so later sends of any action on this
        // configuration use the updated pd and srv values.
        try {
            ResponseParser parser = ResponseParser.parseResponse(response);
            // Update cookies.
            serviceProvider.getPersistenceManager().updateCookiesForConfiguration(action.getConfigurationModel(), parser.getPDCookie(), parser.getSRVCookie());
        } catch (Throwable e) {
            MMTAppLog.warn("Unable to send action. Response is invalid.", e);
            return false;
        }

        return true;
    }

    /** A runnable that runs the dispatching of actions. */
    private class Dispatcher implements Runnable {
        /** Runs the actions dispatching. */
        @Override
        public void run() {
            MMTAppLog.debug("Dispatching actions...");
            dispatchActions();
        }
    }
}
