/*
 * Runs a TPRunnable repeatedly on its own thread while the runnable reports itself alive, and
 * disables the SDK if any throwable escapes.
 */
package com.velsarex.VelsaRexSDK;

public class TPThread  extends Thread {

    private TPRunnable tpRunnable;

    public TPThread(TPRunnable tpRunnable) {
        super(tpRunnable);
        this.tpRunnable = tpRunnable;
    }

    public TPThread(TPRunnable tpRunnable, String threadName) {
        super(tpRunnable, threadName);
        this.tpRunnable = tpRunnable;
    }

    public void run() {
        try {
            // isAlive is checked before each pass, so run may execute zero times.
            while (tpRunnable.isAlive()) {
                tpRunnable.run();
            }
        }catch (Throwable e) {
            // non-recoverable error in the thread: disable the SDK
            VelsaRexSDKPvt.disableSDK();
        }
    }

}
