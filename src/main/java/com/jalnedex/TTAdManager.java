/*
 * Manages a banner and an interstitial ad from an ad SDK for one Activity through a lazily created
 * singleton. initBannerAndInterstitial must run first: it stores the context, builds both ads and
 * creates the Handler that the static show and close methods post message codes to. The Handler
 * then calls the matching instance method on the thread that ran the init. The banner sits in a
 * bottom-centred FrameLayout overlay, and it is hidden or shown by changing that overlay's
 * visibility.
 */
package com.jalnedex;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;

public class TTAdManager {

    public static final String TAG = "TTAdManager";

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static TTAdManager ttAdManager;
    /**
     * Set by initBannerAndInterstitial and read by the Handler when it dispatches show requests.
     */
    private Context ctx;

    private FrameLayout bannerContainer;
    private BannerView banner;

    private InterstitialAD interstitial;

    private TTAdManager(){

    }

    public static TTAdManager getInstance(){
        if(ttAdManager == null)
        {
            ttAdManager = new TTAdManager();
        }
        return ttAdManager;
    }

    /**
     * Stays null until initBannerAndInterstitial runs, so the static methods below may only be
     * called after that.
     */
    private static Handler tthandler = null;
    //handler 消息记量 ========================

    private static final int SHOW_BANNER	    = 1009;
    private static final int SHOW_INTERSTITIAL 	= 1010;
    private static final int CLOSE_BANNER 	= 1011;
    private static final int SHOW_SPLASH    = 1012;
    private static final int SHOW_NATIVEAD    = 1013;
    private static final int SHOW_NATIVEAD_TWO    = 1014;
    /**
     * The banner, interstitial and close requests are posted only when the ad flag equals 1; the
     * splash and native requests are posted without that check.
     */
    public static void showBannerStatic(){
        if (Common.getAdFlag() == 1) {
            Message msg = new Message();
            msg.what = SHOW_BANNER;
            tthandler.sendMessage(msg);
        }
    }
    public static void showSplashStatic()
    {
        Message msg = new Message();
        msg.what = SHOW_SPLASH;
        tthandler.sendMessage(msg);
    }
    public static void showInsertStatic(){
        if (Common.getAdFlag() == 1) {
            Message msg = new Message();
            msg.what = SHOW_INTERSTITIAL;
            tthandler.sendMessage(msg);
        }
    }



    public static void showNativeStatic(){
        Message msg = new Message();
        msg.what = SHOW_NATIVEAD;
        tthandler.sendMessage(msg);

    }



    public static void showNativeStaticTwo(){
        Message msg = new Message();
        msg.what = SHOW_NATIVEAD_TWO;
        tthandler.sendMessage(msg);

    }


    public static void closeBannerStatic(){
        if (Common.getAdFlag() == 1) {
            Message msg = new Message();
            msg.what = CLOSE_BANNER;
            tthandler.sendMessage(msg);
        }
    }
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that creates it in
     * initBannerAndInterstitial.
     */
    private class TtAdHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_BANNER:                       // 显示banner广告
                    showBannar(ctx);
                    break;
                case SHOW_INTERSTITIAL:                 //显示插屏广告
                    showInsert(ctx);
                    break;
                case CLOSE_BANNER: 		                //关闭 banner广告
                    closeBanner();
                    break;
                case SHOW_SPLASH: 		                //显示开屏广告
                    showSplash();
                    break;
                case SHOW_NATIVEAD: 		                //原生广告位同样显示插屏广告
                    showInsert(ctx);
                    break;
                case SHOW_NATIVEAD_TWO: 		                //原生广告位同样显示插屏广告
                    showInsert(ctx);
                    break;
            }
        }
    }

    /**
     * The context is stored and the banner and interstitial are built before the Handler exists,
     * so no queued message can reach an ad object that is still null.
     */
    public void initBannerAndInterstitial(Context activity){

        ctx = activity;
        initBannar(activity);
        initInsert(activity);
        initNative(activity);
        tthandler = new TtAdHandler();
    }

    private void initNative(Context ctx) {

    }

    public void initBannar(Context ctx)
    {

        // Full width and wrapped height, pinned to the bottom centre, so the banner overlays the
        // bottom of the existing content view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        bannerContainer = new FrameLayout(ctx);

        Log.d(TAG, "on ttad initBanner");

        ((Activity)ctx).addContentView(bannerContainer, params);

        // 使用广点通sdk的广告位id
        this.banner = new BannerView((Activity)ctx, ADSize.BANNER, Common.PLATFORM_AD_ID, Common.TT_BANNER_ID);
        // 注意：如果开发者的banner不是始终展示在屏幕中的话，请关闭自动刷新，否则将导致曝光率过低。
        // 并且应该自行处理：当banner广告区域出现在屏幕后，再手动loadAD。
        this.banner.setRefresh(30);
        this.banner.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(int errorCode) {
                Log.i("AD_DEMO", "BannerNoADCode=" + errorCode);
            }

            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }
        });
        bannerContainer.addView(banner);
    }

    /**
     * The context must be an Activity, as in initBannar, or the cast throws ClassCastException.
     */
    public void initInsert(Context ctx){
        interstitial = new InterstitialAD((Activity)ctx, Common.PLATFORM_AD_ID, Common.TT_INTERSTITIAL_ID);
    }

    public void showSplash(){
        Log.d(TAG, "on show splash");
    }

    /**
     * INVISIBLE keeps the container's layout space and leaves the banner alive, so showBannar can
     * reveal it again.
     */
    public void closeBanner()
    {
        Log.d(TAG, "on close banner");

        if(bannerContainer != null) {
            bannerContainer.setVisibility(View.INVISIBLE);
        }
    }

    public void showBanner()
    {
        showBannar(ctx);
    }

    /**
     * Each call makes the container visible and then asks the banner to load, whether or not an ad
     * is already shown.
     */
    public void showBannar(Context ctx){

        Log.d(TAG, "on show banner");

        if(bannerContainer == null)
        {
            Log.d(TAG, "on show banner bannerContainer is null");
        }
        else {

            bannerContainer.setVisibility(View.VISIBLE);

            banner.loadAD();
            Log.d(TAG, "on show banner end");

        }
    }

    public void showInsert(){
        showInsert(ctx);
    }
    public void showInsert(Context ctx){

        // A new listener replaces the previous one on every call, and the ad is shown only from
        // onADReceive. If no ad arrives, nothing is shown and only the error code is logged.
        interstitial.setADListener(new AbstractInterstitialADListener() {
            @Override
            public void onNoAD(int i) {
                Log.i("AD_DEMO", String.format("LoadInterstitialAd Fail, error code: %d", i));
            }
            @Override
            public void onADReceive() {
                interstitial.show();
            }
        });

        interstitial.loadAD();

        Log.d(TAG, "on show insert");
    }

    /**
     * The null checks let this run even when initialisation never happened.
     */
    public void onDestroy()
    {
        if(banner != null) {
            banner.destroy();
        }
        if(interstitial != null) {
            interstitial.destroy();
        }
    }

    private int changeDensity(Context ctx, int dp){

        float density = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest integer, e.g. dp 10 with density 3.0
        // gives 10*3/2 = 15, then 15.5, then 15.
        return (int) (dp*density/2.0f + 0.5f);
    }

}
