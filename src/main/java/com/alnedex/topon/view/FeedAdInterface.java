/*
 * Feed ad callbacks: a rendered view with its width and height, or a failure code and message,
 * plus click and show events.
 */
package com.alnedex.topon.view;

import android.view.View;

public interface FeedAdInterface {

    void onRenderSuccess(View view, float width, float height);

    void onRenderFail(String code, String message);

    void onAdClick();

    void onAdShow();

    void onAdShowFail(String message);

}
