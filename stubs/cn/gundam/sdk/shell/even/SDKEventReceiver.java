package cn.gundam.sdk.shell.even;

/**
 * Stand-in for the game platform SDK's event receiver. Subclasses mark their handlers with
 * Subscribe; UCGameSdk finds them by reflection.
 */
public abstract class SDKEventReceiver {
}
