package com.qq.e.ads.splash;

/** Stand-in for the GDT ad SDK's splash listener (stubs/): the callbacks that the app implements. */
public interface SplashADListener {
    void onADDismissed();

    void onNoAD(int errorCode);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);
}
