/*
 * On creation, starts Utils and lays two containers over the Unity view. It passes them to
 * TopOnHelper, preloads the table, full, reward and feed placements, and shows the banner. It also
 * sets media volume to maximum and, on first install, shows an agreement dialog.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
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
        // A full-width strip along the bottom of the Unity view, passed to TopOnHelper as the
        // banner container.
        FrameLayout bannerContainer = new FrameLayout(this);
        FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerLayoutParams.gravity = Gravity.BOTTOM;
        mUnityPlayer.addView(bannerContainer, bannerLayoutParams);
        // Same size as the banner container but with no gravity set, so it sits at the top-left.
        FrameLayout feedContainer = new FrameLayout(this);
        FrameLayout.LayoutParams feedLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mUnityPlayer.addView(feedContainer, feedLayoutParams);
        TopOnHelper topOnHelper = TopOnHelper.getInstance();
        // Called before init, so the feed setting is in place when the helper receives its
        // containers.
        topOnHelper.doFeedContainer(false);
        topOnHelper.init(getApplicationContext(), bannerContainer, feedContainer);
        // Preloads use UnityPlayer.currentActivity rather than this instance.
        topOnHelper.preInitTableVideo(UnityPlayer.currentActivity, ADIdsConfig.TABLE_AD);
        topOnHelper.preInitFullVideo(UnityPlayer.currentActivity, ADIdsConfig.FULL_VIDEO_AD);
        topOnHelper.preInitRewardVideo(UnityPlayer.currentActivity, ADIdsConfig.REWARD_VIDEO_AD);
        topOnHelper.preInitFeed(UnityPlayer.currentActivity, ADIdsConfig.FEED_AD);
        topOnHelper.showBannerAd(UnityPlayer.currentActivity, ADIdsConfig.BANNER_AD);
        // Media volume is raised to its maximum on every creation of this activity.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_PLAY_SOUND);
        // Agreeing records the install; disagreeing closes the activity without recording it, so
        // the dialog appears again on the next launch.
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
     * Adds 0.5 before truncating to round: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public int dip2px(int dp, Activity activity) {
        return (int) ((dp * activity.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Shows a long toast on the current Unity activity.
     */
    public void FaildTiXian() {
        Toast.makeText(UnityPlayer.currentActivity, "余额不足，要加油哦!", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume and pause to AppLog so it can track the activity's lifecycle.
        AppLog.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLog.onPause(this);
    }
}
