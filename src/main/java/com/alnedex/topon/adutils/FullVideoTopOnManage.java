/*
 * Wraps one ATInterstitial for a fixed activity and ad id; it is created on the first
 * loadFullVideo call and reused afterwards. Each load sets a new listener and starts loading, and
 * showAd plays the ad only when it reports ready. Show, click, video end, video error and close go
 * to FullVideoManageInterface, while load success, load failure, video start and deep link
 * callbacks are dropped.
 */
package com.alnedex.topon.adutils;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.alnedex.topon.view.FullVideoManageInterface;

public class FullVideoTopOnManage {
    private final Activity activity;
    private final String adId;
    private final FullVideoManageInterface fullVideoManageInterface;
    /**
     * Null until loadFullVideo runs, so getmTTFullVideoAd can return null.
     */
    private ATInterstitial mTTFullVideoAd = null;

    public FullVideoTopOnManage(Activity activity, String adId, FullVideoManageInterface fullVideoManageInterface) {
        this.activity = activity;
        this.adId = adId;
        this.fullVideoManageInterface = fullVideoManageInterface;
    }


    public void loadFullVideo() {
        if (mTTFullVideoAd == null) {
            mTTFullVideoAd = new ATInterstitial(activity, adId);
        }
        mTTFullVideoAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                fullVideoManageInterface.onFullVideoAdShow();
            }

            @Override
            public void onInterstitialAdLoaded() {
            }

            // Load failure is not reported, so a caller learns of it only by isReady staying
            // false.
            @Override
            public void onInterstitialAdLoadFail(AdError adError) {

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                fullVideoManageInterface.onFullVideoAdClick();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                // Video end is reported as completion, separately from the later close event.
                fullVideoManageInterface.onVideoComplete();
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                fullVideoManageInterface.onVideoError(adError.getCode(), adError.getDesc());
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                fullVideoManageInterface.onFullVideoAdClosed();
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

            }
        });
        mTTFullVideoAd.load();
    }

    public void showAd() {
        // Calling this before a load, or before the ad is ready, silently does nothing.
        if (mTTFullVideoAd != null && mTTFullVideoAd.isAdReady()) {
            mTTFullVideoAd.show(activity);
        }
    }

    public boolean isReady() {
        if (mTTFullVideoAd != null) {
            return mTTFullVideoAd.isAdReady();
        }
        return false;
    }

    /**
     * Gives callers the ad object directly, bypassing the readiness check in showAd.
     */
    public ATInterstitial getmTTFullVideoAd() {
        return mTTFullVideoAd;
    }
}
