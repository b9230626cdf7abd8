/*
 * Loads one banner for a placement id into a given container. Each loadBannerAd call creates a new
 * ATBannerView sized to the full screen width and adds it to the container only after the load
 * succeeds. Failure, click, show and close are forwarded to BannerInterface, and a failure also
 * clears the container. Auto refresh and deep link callbacks are ignored.
 */
package com.alnedex.topon.adutils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.alnedex.topon.view.BannerInterface;

public class BannerTopOnManage {
    private final Activity activity;
    private final String AdId;
    private final ViewGroup showView;
    private final BannerInterface bannerInterface;

    public BannerTopOnManage(Activity activity, String adId, ViewGroup showView, BannerInterface bannerInterface) {
        this.activity = activity;
        AdId = adId;
        this.showView = showView;
        this.bannerInterface = bannerInterface;
    }


    public void loadBannerAd() {
        // A new view is made on each call, and this class keeps no reference to it, so it cannot
        // later remove or release one particular banner.
        ATBannerView mTTBannerViewAd = new ATBannerView(activity);
        mTTBannerViewAd.setPlacementId(AdId);
        // Width is the display width in pixels, for example 1080 on a 1080-pixel-wide screen, and
        // the height wraps the content.
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        mTTBannerViewAd.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTTBannerViewAd.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerLoaded() {
                // The view is added only once the load succeeds, so the container shows nothing
                // while loading.
                showView.addView(mTTBannerViewAd);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                bannerInterface.onAdError(adError.getCode(), adError.getDesc());
                // removeAllViews clears every child of the container, not only banners added by
                // this class.
                showView.removeAllViews();

            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                bannerInterface.onAdClicked();
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                bannerInterface.onAdShow();
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                bannerInterface.onAdClosed();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {}

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {}

            @Override
            public void onDeeplinkCallback(boolean b, ATAdInfo atAdInfo, boolean b1) {}
        });
        mTTBannerViewAd.loadAd();
    }
}
