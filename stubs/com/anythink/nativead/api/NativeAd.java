package com.anythink.nativead.api;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

import java.util.List;

/**
 * Stand-in for the TopOn ad SDK's loaded native ad. Its title and text are made up from the
 * placement id; the renderer draws them and a click on a prepared view reports onAdClicked.
 */
public class NativeAd {
    private static final String TAG = "TopOn";
    private final String title;
    private final String text;
    private ATNativeEventListener eventListener;

    NativeAd(String placementId) {
        title = "广告 " + placementId;
        text = "广告内容 " + placementId;
    }

    public void setNativeEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
        Log.d(TAG, "native setDislikeCallbackListener");
    }

    public void renderAdView(ATNativeAdView container, ATNativeAdRenderer renderer) {
        View view = renderer.createView(container.getContext());
        container.addView(view);
        renderer.renderAdView(view, title, text);
    }

    public void prepare(final ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventListener.onAdClicked(view, new ATAdInfo());
                }
            });
        }
    }
}
