package com.lestore.ad.sdk.listener;

/** Stand-in for the Lenovo ad SDK's splash listener (stubs/): the callbacks that the app implements. */
public interface SplashListener {
    void onSplashShowSuccess();

    void onSplashRequestFailed(String msg);

    void onSplashDismiss();

    void onSplashClick();
}
