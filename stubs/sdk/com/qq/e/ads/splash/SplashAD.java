package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import stub.PlaceholderAd;

/**
 * Stand-in for the GDT ad SDK's splash ad (stubs/): shows a placeholder in the container at once,
 * ticks, and dismisses itself; an empty position id gets no ad.
 */
public class SplashAD {

    public static final int NO_POSITION = 1;

    public SplashAD(Activity activity, ViewGroup container, String appId, String posId, final SplashADListener listener) {
        if (posId == null || posId.isEmpty()) {
            PlaceholderAd.post(() -> listener.onNoAD(NO_POSITION), 0);
            return;
        }
        PlaceholderAd.splash(container, 0xFFE65100, listener::onADPresent, listener::onADTick,
                listener::onADDismissed, listener::onADClicked);
    }
}
