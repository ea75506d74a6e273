package com.qq.e.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import stub.PlaceholderAd;

/**
 * Stand-in for the GDT ad SDK's banner (stubs/): loadAD() puts a placeholder banner in this view
 * and reports it received; an empty position id gets no ad.
 */
public class BannerView extends FrameLayout {

    private static final int HEIGHT_DP = 50;

    private final String posId;
    private AbstractBannerADListener listener;
    private View ad;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.posId = posId;
    }

    /** The stand-in serves one placeholder, so there is nothing to refresh. */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (posId == null || posId.isEmpty()) {
            PlaceholderAd.post(() -> listener.onNoAD(1), 0);
            return;
        }
        if (ad == null) {
            ad = PlaceholderAd.create(getContext(), 0xFF2E7D32);
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (HEIGHT_DP * getResources().getDisplayMetrics().density)));
        }
        PlaceholderAd.post(() -> listener.onADReceiv(), 0);
    }

    public void destroy() {
        removeAllViews();
        ad = null;
    }
}
