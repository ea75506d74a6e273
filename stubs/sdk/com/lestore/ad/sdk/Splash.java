package com.lestore.ad.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.lestore.ad.sdk.listener.SplashListener;

import stub.PlaceholderAd;

/**
 * Stand-in for the Lenovo ad SDK's splash ad (stubs/): shows a placeholder in the container at once
 * and dismisses itself; an empty position id fails the request.
 */
public class Splash {

    public Splash(Activity activity, ViewGroup container, String posId, final SplashListener listener) {
        if (posId == null || posId.isEmpty()) {
            PlaceholderAd.post(() -> listener.onSplashRequestFailed("no position id"), 0);
            return;
        }
        PlaceholderAd.splash(container, 0xFFC62828, listener::onSplashShowSuccess, millisUntilFinished -> { },
                listener::onSplashDismiss, listener::onSplashClick);
    }
}
