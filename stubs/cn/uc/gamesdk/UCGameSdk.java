package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;

/**
 * Stand-in for the game platform SDK (sign-in and billing). Init and exit need an activity and
 * report success straight to the registered receiver's Subscribe method for event 1 (init
 * succeeded) or 15 (exit). It never reports a login or a payment.
 */
public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk defaultSdk = new UCGameSdk();
    private SDKEventReceiver receiver;

    public static UCGameSdk defaultSdk() {
        return defaultSdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        this.receiver = receiver;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        Log.d(TAG, "initSdk " + params);
        deliver(1);
    }

    public void exit(Activity activity, Object param) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        Log.d(TAG, "exit " + param);
        deliver(15);
    }

    /**
     * Calls the receiver's method marked with this event, with a null argument when it takes one.
     */
    private void deliver(int event) {
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe != null && subscribe.event() == event) {
                method.setAccessible(true);
                try {
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(receiver);
                    } else {
                        method.invoke(receiver, (Object) null);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
