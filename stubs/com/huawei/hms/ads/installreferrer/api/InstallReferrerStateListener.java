package com.huawei.hms.ads.installreferrer.api;

/**
 * Stand-in for the Huawei install-referrer listener, which Branch 5.2.0 (served) names but does not bring: without it
 * Branch cannot load its store-referrer classes. Not the real library; Huawei's client is absent, so Branch never
 * calls it.
 */
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
