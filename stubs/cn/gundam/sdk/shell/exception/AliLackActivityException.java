package cn.gundam.sdk.shell.exception;

/**
 * Stand-in for the game platform SDK's error for a call made without an activity.
 */
public class AliLackActivityException extends Exception {
}
