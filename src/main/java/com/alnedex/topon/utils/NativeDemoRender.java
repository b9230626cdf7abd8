/*
 * Renders a native ad in three steps. createView inflates the layout, then renderAdView fills in
 * the title and text, rebuilds the list of click targets and calls onRenderSuccessfully, which a
 * subclass supplies.
 */
package com.alnedex.topon.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alnedex.topon.R;
import com.anythink.nativead.api.ATNativeAdRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a native ad into a small layout (title, text and a call-to-action) and hands the
 * filled view to onRenderSuccessfully.
 */
public abstract class NativeDemoRender implements ATNativeAdRenderer {
    private final Activity activity;
    /**
     * Reused across renders: getClickView returns this live list, so its contents change on the
     * next renderAdView.
     */
    private final List<View> clickViews = new ArrayList<>();

    public NativeDemoRender(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(Context context) {
        // Inflated from the activity, not the given context, and with no parent, so the caller
        // must add the view to a container.
        return LayoutInflater.from(activity).inflate(R.layout.alnedex_native_ad, null);
    }

    @Override
    public void renderAdView(View view, String title, String text) {
        ((TextView) view.findViewById(R.id.native_ad_title)).setText(title);
        ((TextView) view.findViewById(R.id.native_ad_text)).setText(text);
        // Cleared first so a second render does not keep views from the first; both the whole ad
        // view and its call-to-action act as click targets.
        clickViews.clear();
        clickViews.add(view);
        clickViews.add(view.findViewById(R.id.native_ad_cta));
        onRenderSuccessfully(view);
    }

    public List<View> getClickView() {
        return clickViews;
    }

    public abstract void onRenderSuccessfully(View adView);
}
