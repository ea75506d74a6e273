package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import stub.PlaceholderAd;

/**
 * Stand-in for the GDT ad SDK's interstitial (stubs/): loadAD() reports an ad received, and show()
 * puts a placeholder over the activity until it is tapped; an empty position id gets no ad.
 */
public class InterstitialAD {

    private final Activity activity;
    private final String posId;
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        final AbstractInterstitialADListener answer = listener;
        if (posId == null || posId.isEmpty()) {
            PlaceholderAd.post(() -> answer.onNoAD(1), 0);
        } else {
            PlaceholderAd.post(answer::onADReceive, 0);
        }
    }

    /** Lets go of the listener; a later loadAD needs a new one. */
    public void destroy() {
        listener = null;
    }

    public void show() {
        View ad = PlaceholderAd.create(activity, 0xFF6A1B9A);
        ad.setOnClickListener(v -> ((ViewGroup) v.getParent()).removeView(v));
        activity.addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
