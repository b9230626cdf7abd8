package cn.gundam.sdk.shell.open;

import android.util.Log;

/**
 * Stand-in for the game platform SDK's game parameters: the values are only logged.
 */
public class ParamInfo {
    private static final String TAG = "UCGameSdk";

    public void setGameId(int gameId) {
        Log.d(TAG, "setGameId " + gameId);
    }

    public void setOrientation(UCOrientation orientation) {
        Log.d(TAG, "setOrientation " + orientation);
    }
}
