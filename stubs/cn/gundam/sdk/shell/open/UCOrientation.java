package cn.gundam.sdk.shell.open;

/**
 * Stand-in for the game platform SDK's screen orientation setting.
 */
public enum UCOrientation {
    PORTRAIT,
    LANDSCAPE
}
