/*
 * Interstitial ad callbacks for load, failure with an int code and message, show, click and close.
 */
package com.alnedex.topon.view;

/**
 * 插屏广告的回调接口
 */
public interface InteractionAdInterface {

    public void onInterstitialLoad();

    public void onInterstitialFail(int code, String message);

    public void onInterstitialShow();

    public void onInterstitialAdClick();

    public void onInterstitialClosed();

}
