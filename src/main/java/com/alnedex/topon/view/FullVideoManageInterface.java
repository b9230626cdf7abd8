/*
 * Callbacks for a full-screen video ad: shown, clicked, error code and message, completed, skipped
 * and closed.
 */
package com.alnedex.topon.view;

/**
 * 激励 全屏横幅的回调接口
 */
public interface FullVideoManageInterface {

    void onFullVideoAdShow();

    void onFullVideoAdClick();

    void onVideoError(String code, String msg);

    void onVideoComplete();

    void onSkippedVideo();

    void onFullVideoAdClosed();

}
