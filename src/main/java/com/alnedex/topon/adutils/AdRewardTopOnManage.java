/*
 * Wraps one ATRewardVideoAd for a fixed activity and ad unit id. loadRewardAd creates the ad on
 * first use, attaches a listener and starts loading, and showAd plays it only when it reports
 * ready. Listener callbacks forward load failure, play start, close, click and reward to the
 * AdManageInterface, and most of them also record the latest ATAdInfo in the public atAdInfo
 * field. Before any loadRewardAd call, showAd does nothing and isReady returns false.
 */
package com.alnedex.topon.adutils;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.alnedex.topon.view.AdManageInterface;

public class AdRewardTopOnManage {

    /**
     * Public, and created lazily, so it is null until the first loadRewardAd call.
     */
    public ATRewardVideoAd mttRewardAd = null;
    private final AdManageInterface adManageInterface;
    private final Activity activity;
    private final String adUnitId;
    /**
     * Holds the ad info from the most recent callback that carries one; it is null until then and
     * is overwritten by each later event.
     */
    public ATAdInfo atAdInfo;


    public AdRewardTopOnManage(Activity activity, String adUnitId, AdManageInterface adManageInterface) {
        this.adManageInterface = adManageInterface;
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadRewardAd() {
        if (mttRewardAd == null) {
            mttRewardAd = new ATRewardVideoAd(activity, adUnitId);
        }
        // A new listener is set on every load while the same ad object is kept, so each call ends
        // with the newest listener attached.
        mttRewardAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
                AdRewardTopOnManage.this.atAdInfo = atAdInfo;
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // Load failure reaches the interface as code and description and leaves atAdInfo
                // unchanged.
                adManageInterface.adError(adError.getCode(), adError.getDesc());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                AdRewardTopOnManage.this.atAdInfo = atAdInfo;
                adManageInterface.adShow();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                AdRewardTopOnManage.this.atAdInfo = atAdInfo;
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                AdRewardTopOnManage.this.atAdInfo = atAdInfo;
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                AdRewardTopOnManage.this.atAdInfo = atAdInfo;
                adManageInterface.adClose();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                AdRewardTopOnManage.this.atAdInfo = atAdInfo;
                adManageInterface.adClick();
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                AdRewardTopOnManage.this.atAdInfo = atAdInfo;
                adManageInterface.adReward(atAdInfo);
            }
        });

        //开始加载广告
        mttRewardAd.load();
    }

    public void showAd() {
        // Calling this before a load, or before the ad is ready, silently does nothing.
        if (mttRewardAd != null && mttRewardAd.isAdReady()) {
            mttRewardAd.show(activity);
        }
    }

    public boolean isReady() {
        if (mttRewardAd != null) {
            return mttRewardAd.isAdReady();
        }
        return false;
    }

}
