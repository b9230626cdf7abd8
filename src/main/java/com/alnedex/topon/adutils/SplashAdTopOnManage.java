/*
 * Loads a splash ad for an ad id and shows it in the given container as soon as it has loaded.
 * Load failure, show, dismiss and click are reported to SplashAdInterface. Each loadSpalshAd call
 * replaces the stored ATSplashAd with a new one, attaches a fixed requested size and starts
 * loading.
 */
package com.alnedex.topon.adutils;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.alnedex.topon.view.SplashAdInterface;

import java.util.HashMap;
import java.util.Map;

public class SplashAdTopOnManage {
    private final Activity activity;
    private final String adId;
    private final SplashAdInterface splashAdInterface;
    private final ViewGroup showView;

    private ATSplashAd mTTSplashAd;


    public SplashAdTopOnManage(Activity activity, String adId, ViewGroup showView, SplashAdInterface splashAdInterface) {
        this.activity = activity;
        this.adId = adId;
        this.showView = showView;
        this.splashAdInterface = splashAdInterface;
    }


    public void loadSpalshAd() {
        mTTSplashAd = new ATSplashAd(activity, adId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                // The listener reads the field, not its own instance, so if a later load has
                // already replaced mTTSplashAd, the newer ad is the one shown.
                if (mTTSplashAd != null){
                    mTTSplashAd.show(activity,showView);
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                splashAdInterface.onAdLoadFail(adError.getCode(),adError.getDesc());
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                splashAdInterface.onAdShow();
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
                splashAdInterface.onAdDismiss();
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                splashAdInterface.onAdOnClick();
            }
        });

        /*
         * Requested ad size in pixels
         * */
        Map<String, Object> extraMap = new HashMap<>();
        // The requested size is fixed at 1080 by 1920 pixels, whatever the real screen or
        // container size is.
        extraMap.put("key_width", 1080);
        extraMap.put("key_height", 1920);
        mTTSplashAd.setLocalExtra(extraMap);

        // Loading starts only after the extras are set, so the request carries the size.
        mTTSplashAd.loadAd();
    }
}
