package com.welvara.mmtapp;

/** Schedules sending of actions (normal and content seen actions) to MM. */
interface ActionDispatcher {
    /* Starts the processing of all action that are waiting to be dispatched. */
    void process();

    /* Sets up the dispatcher. */
    void setUp();
}
