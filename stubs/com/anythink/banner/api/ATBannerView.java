package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Stand-in for the TopOn ad SDK's banner view: an orange strip 50dp tall with the word 广告. A
 * load answers on the main looper with loaded then show, or failed when the placement id is
 * empty.
 */
public class ATBannerView extends FrameLayout {
    private static final String TAG = "TopOn";
    private String placementId;
    private ATBannerExListener listener;

    public ATBannerView(Context context) {
        super(context);
        TextView textView = new TextView(context);
        textView.setText("广告");
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.rgb(255, 152, 0));
        int height = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);
        addView(textView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "banner load " + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onBannerFailed(new AdError("1001", "placement id is empty"));
                } else {
                    listener.onBannerLoaded();
                    listener.onBannerShow(new ATAdInfo());
                }
            }
        });
    }
}
