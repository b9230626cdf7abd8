package com.bytedance.applog;

/**
 * Stand-in for the Toutiao AppLog SDK's logger hook.
 */
public interface ILogger {
    void log(String message, Throwable throwable);
}
