package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * Stand-in for the TopOn ad SDK's splash ad. A load answers on the main looper: loaded, or no ad
 * when the placement id is empty. Showing fills the container with an orange placeholder with the
 * word 广告 and reports onAdShow.
 */
public class ATSplashAd {
    private static final String TAG = "TopOn";
    private final String placementId;
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        Log.d(TAG, "splash localExtra " + localExtra);
    }

    public void loadAd() {
        Log.d(TAG, "splash load " + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onNoAdError(new AdError("1001", "placement id is empty"));
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        Log.d(TAG, "splash show " + placementId);
        TextView textView = new TextView(activity);
        textView.setText("广告");
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.rgb(255, 152, 0));
        container.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(new ATAdInfo());
    }
}
