package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the TopOn ad SDK's native ad renderer: it makes the ad's view and fills in the
 * ad's title and text.
 */
public interface ATNativeAdRenderer {
    View createView(Context context);

    void renderAdView(View view, String title, String text);
}
