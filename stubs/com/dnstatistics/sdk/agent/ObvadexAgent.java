package com.dnstatistics.sdk.agent;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Obvadex analytics SDK's event agent: events are only logged.
 */
public class ObvadexAgent {
    private static final String TAG = "Obvadex";

    public static void onEvent(Context context, String event) {
        Log.d(TAG, "onEvent " + event);
    }
}
