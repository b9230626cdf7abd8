/*
 * Wraps the UC game SDK lifecycle for one Activity. initSdk registers an event receiver with the
 * SDK's default instance and then starts initialisation with the game id in portrait orientation.
 * endSdk asks the SDK to exit. The receiver is registered before init so that events raised during
 * init can reach it.
 */
package com.alnedex.jiuyou;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

public class JiuYouSdkUtils {


    private static final String TAG = "JiuYou";
    /**
     * Passed as the host Activity to both the initialisation and the exit calls, so it must stay
     * valid for as long as this helper is used.
     */
    private Activity activity;

    public JiuYouSdkUtils(Activity activity) {
        this.activity = activity;
    }

    private SDKEventReceiver receiver = new SDKEventReceiver() {

        @Subscribe(event = 1)
        private void onInitSucc() {
            Log.d(TAG, "九游初始化成功");
        }
        @Subscribe(event = 2)
        private void onInitFailed(String data) {
            Log.d(TAG, "九游初始化失败");
        }

        @Subscribe(event = 4)
        private void onLoginSucc(final String sid) {

        }

        @Subscribe(event = 5)
        private void onLoginFailed(String message) {

        }

        @Subscribe(event = 8)
        private void onPayFail(String data) {

        }

        @Subscribe(event = 7)
        private void onPaySucc(final Bundle data) {

        }

        @Subscribe(event = 15)
        private void onExit(String data) {
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String data) {
        }

    };


    /**
     * The gameId goes into a ParamInfo stored under the "gameParams" key. An
     * AliLackActivityException thrown during init is only printed, so the caller gets no other
     * signal of it.
     */
    public void initSdk(int gameId) {
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        ParamInfo pi = new ParamInfo();
        pi.setGameId(gameId);
        pi.setOrientation(UCOrientation.PORTRAIT);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", pi);
        try {
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
        } catch (
                AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    public void endSdk() {
        try {
            // The second argument to exit is null. Any exception is caught and printed, so endSdk
            // does not pass exceptions on to its caller.
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
