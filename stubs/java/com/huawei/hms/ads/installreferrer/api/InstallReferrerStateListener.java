package com.huawei.hms.ads.installreferrer.api;

/**
 * Stand-in for an app store's install-referrer callback (an ad service's client, not served by
 * the registries here). The deep-link SDK (Branch) names this type in a class it loads on every
 * session start, so the JVM must find it; the store's client itself stays absent, and Branch skips
 * that store when it finds no client.
 */
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
