package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Unity engine's UnityPlayer view: a dark placeholder in place of the game's
 * view. Messages to the game are only logged.
 */
public class UnityPlayer extends FrameLayout {
    private static final String TAG = "Unity";

    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setBackgroundColor(Color.rgb(30, 30, 30));
        TextView textView = new TextView(activity);
        textView.setText("Unity 游戏画面");
        textView.setTextColor(Color.WHITE);
        addView(textView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static void UnitySendMessage(String object, String method, String message) {
        Log.d(TAG, "UnitySendMessage " + object + " " + method + " " + message);
    }
}
