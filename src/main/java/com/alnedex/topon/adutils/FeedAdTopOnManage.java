/*
 * Requests one self-rendered native ad for an ad id and hands the rendered view to
 * FeedAdInterface. loadFeedAd builds a new ATNative with a load listener, passes the requested
 * width and height as local extras and starts the request. On success doAdLoaded takes the ad,
 * wires its event and dislike listeners, renders it into a shared ATNativeAdView through a
 * NativeDemoRender, and reports the rendered view along with the stored size. A load failure is
 * reported to the interface twice, first as a render failure and then as a show failure.
 */
package com.alnedex.topon.adutils;

import android.app.Activity;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.alnedex.topon.utils.NativeDemoRender;
import com.alnedex.topon.view.FeedAdInterface;

import java.util.HashMap;
import java.util.Map;

public class FeedAdTopOnManage {
    private final Activity activity;
    private final String adId;
    /**
     * widthDP and height are only passed through, into the request extras and back out in
     * onRenderSuccess, with no unit conversion.
     */
    private final int widthDP;
    private final int height;
    private final FeedAdInterface feedAdInterface;
    /**
     * Created on the first load and reused for every later ad, and doAdLoaded clears it before
     * each render.
     */
    private ATNativeAdView anyThinkNativeAdView;
    /**
     * Always refers to the most recent ATNative; earlier instances stay reachable only through
     * their own listener's loader array.
     */
    private ATNative mTTAdNative;


    public FeedAdTopOnManage(Activity activity, String adId, int widthDP, int height, FeedAdInterface feedAdInterface) {
        this.activity = activity;
        this.adId = adId;
        this.widthDP = widthDP;
        this.height = height;
        this.feedAdInterface = feedAdInterface;
    }

    public void loadFeedAd() {
        // A fresh ATNative is created on every call. The load callback reads its own instance, so
        // an earlier load's ad is still rendered after a newer load has started.
        final ATNative[] loader = new ATNative[1];
        // A local variable cannot be referred to inside its own initializer, so the one-element
        // array lets the anonymous listener reach the very instance being constructed.
        mTTAdNative = loader[0] = new ATNative(activity,adId,new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                doAdLoaded(loader[0]);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                feedAdInterface.onRenderFail(adError.getCode(),adError.getDesc());
                feedAdInterface.onAdShowFail(adError.getDesc());
            }
        });
        if (anyThinkNativeAdView == null) {
            anyThinkNativeAdView = new ATNativeAdView(activity);
        }


        // For example, widthDP 300 and height 200 are sent as key_width 300 and key_height 200,
        // unchanged.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", widthDP);
        localMap.put("key_height", height);

        mTTAdNative.setLocalExtra(localMap);

        //Make this ATNative ready to load ad.
        mTTAdNative.makeAdRequest();
    }

    private void doAdLoaded(ATNative atNative) {
        NativeAd mNativeAd = atNative.getNativeAd();
        // If the loaded callback finds no ad, it returns quietly and reports nothing to the
        // interface.
        if (mNativeAd == null) return;
        if (anyThinkNativeAdView != null) {
            anyThinkNativeAdView.removeAllViews();
        }
        mNativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                feedAdInterface.onAdClick();
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                //广告开始视频播放的回调
                feedAdInterface.onAdShow();
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {

            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {

            }
        });

        /**
         * Set up the dislike listener
         * */
        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
            }

        });

        // The anonymous subclass adds only the success hook, which passes back the rendered view
        // with the stored width and height.
        NativeDemoRender nativeDemoRender = new NativeDemoRender(activity){
            @Override
            public void onRenderSuccessfully(View adView) {
                feedAdInterface.onRenderSuccess(adView, widthDP, height);
            }
        };

        //Prepare to render Self-render view in onRenderSuccessfully()
        mNativeAd.renderAdView(anyThinkNativeAdView, nativeDemoRender);
        // prepare runs after renderAdView so the render's click view is available, and null is
        // passed as the third argument.
        mNativeAd.prepare(anyThinkNativeAdView, nativeDemoRender.getClickView(), null);

    }
}
