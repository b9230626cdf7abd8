package com.unity3d.player;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Idles the main looper until a condition holds, for work that other threads (RxJava's io
 * scheduler, OkHttp, the plug-in's pool) hand back to the main thread.
 */
public final class TestWait {

    private TestWait() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
