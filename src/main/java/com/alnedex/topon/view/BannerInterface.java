/*
 * Callback contract for a banner ad's error, show, click, open and close events.
 */
package com.alnedex.topon.view;

public interface BannerInterface {

    public void onAdError(String code, String msg);
    public void onAdShow();
    public void onAdClicked();
    public void onAdOpened();
    public void onAdClosed();
}
