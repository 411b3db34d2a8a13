package com.welvara.mmtapp;

/**
 * Separate queues for actions, experiences, main-thread work and the action dispatcher; only the
 * dispatcher queue supports delay and clearing.
 */
interface ThreadManager {

    /**
     * Dispatches the specified runnable on the queue designated for
     * actions operations.
     *
     * @param r The runnable to dispatch.
     */
    void dispatchOnActionsQueue(Runnable r);

    /**
     * Dispatches the specified runnable on the queue designated for
     * Experiences API operations.
     *
     * @param r The runnable to dispatch.
     */
    void dispatchOnExperiencesQueue(Runnable r);

    /**
     * Dispatches the specified runnable on the queue designated for
     * operations that need to be done on the main thread.
     *
     * @param r The runnable to dispatch.
     */
    void dispatchOnMainQueue(Runnable r);

    /**
     * Dispatches the specified runnable on the ActionDispatcher queue.
     *
     * @param r The runnable to dispatch.
     */
    void dispatchOnActionDispatcherQueue(Runnable r);

    /**
     * Dispatches the specified runnable on the ActionDispatcher queue
     * after the specified delay.
     *
     * @param r     The runnable to dispatch.
     * @param delay the delay in milliseconds after which to run the
     *              specified runnable.
     */
    void dispatchOnActionDispatcherQueueDelayed(Runnable r, long delay);

    /**
     * Clear the ActionDispatcher queue of all runnables that have
     * not yet been started.
     */
    void clearActionDispatcherQueue();
}
