package com.unity3d.player;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.unity3d.player.dialog.AgreeDialog;
import com.unity3d.player.sp.UserSP;

public class MyActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Utils.init(this);
        // Width -1 is MATCH_PARENT, height -2 is WRAP_CONTENT, and gravity 80 is Gravity.BOTTOM.
        // This gives a full-width strip along the bottom of the Unity view, passed to TopOnHelper
        // as the first container.
        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 80;
        mUnityPlayer.addView(frameLayout, layoutParams);
        // Same size as the first container but with no gravity set, so it sits at the top-left.
        FrameLayout frameLayout2 = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -2);
        mUnityPlayer.addView(frameLayout2, layoutParams2);
        TopOnHelper instance = TopOnHelper.getInstance();
        instance.doFeedContainer(false);
        instance.init(getApplicationContext(), frameLayout, frameLayout2);
        instance.preInitTableVideo(UnityPlayer.currentActivity, ADIdsConfig.TABLE_AD);
        instance.preInitFullVideo(UnityPlayer.currentActivity, ADIdsConfig.FULL_VIDEO_AD);
        instance.preInitRewardVideo(UnityPlayer.currentActivity, ADIdsConfig.REWARD_VIDEO_AD);
        instance.preInitFeed(UnityPlayer.currentActivity, ADIdsConfig.FEED_AD);
        instance.showBannerAd(UnityPlayer.currentActivity, ADIdsConfig.BANNER_AD);
        // Stream 3 is STREAM_MUSIC and flag 4 is FLAG_PLAY_SOUND. Media volume is raised to its
        // maximum on every creation of this activity.
        AudioManager audioManager = (AudioManager) getSystemService("audio");
        audioManager.setStreamVolume(3, audioManager.getStreamMaxVolume(3), 4);
        if (UserSP.isFirstInstall(this)) {
            new AgreeDialog(this) {
                @Override
                public void onAgreeClick() {
                    UserSP.setFirstInstal(MyActivity.this);
                    dismiss();
                }

                @Override
                public void onDisagreeClick() {
                    dismiss();
                    MyActivity.this.finish();
                }
            }.show();
        }
    }

    /**
     * Rounds to the nearest pixel; for example, 10 dp at density 2.75 gives 27.5 + 0.5, truncated
     * to 28.
     */
    public int dip2px(int i, Activity activity) {
        return (int) ((i * activity.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public void FaildTiXian() {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(UnityPlayer.currentActivity, "余额不足，要加油哦!", 1).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLog.onPause(this);
    }
}
