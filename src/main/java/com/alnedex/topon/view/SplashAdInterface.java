/*
 * Splash ad callbacks: click, load failure with code and message, show, dismiss and skip.
 */
package com.alnedex.topon.view;

/**
 * 首页图
 */
public interface SplashAdInterface {

    public void onAdOnClick();
    public void onAdLoadFail(String code, String msg);

    public void onAdShow();
    public void onAdDismiss();
    public void onAdSkip();

}
