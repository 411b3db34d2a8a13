package com.zennetor.android.library.helpers.threads;

/**
 * Thread start and stop are synchronized on the class, so these calls never overlap.
 */
public class ThreadHlpr
{
    /**
     * Start a thread if it's not alive, interrupting it first if it has terminated.
     *
     * @param runner Thread we are starting
     */
    public static synchronized void startThread(Thread runner)
    {
        // if thread has terminated, interrupt it
        if (runner != null && runner.getState() == Thread.State.TERMINATED)
        {
            // Interrupting a finished thread does not make it startable again.
            runner.interrupt();
        }

        // not running and never started
        if (runner.getState() == Thread.State.NEW)
        {
            // A thread that has already finished cannot be started again, so only new threads
            // are started here.
            runner.start();
        }
    }

    /**
     * Stops a thread if it's running
     *
     * @param runner Thread we are stopping
     */
    public static synchronized void stopThread(Thread runner)
    {
        if (runner != null && runner.isAlive())
        {
            Thread stopThread = runner;
            // Only sets the interrupt flag; the thread stops only where it checks for it, such as
            // a latch wait.
            stopThread.interrupt();

        }
    }
}
