/*
 * Static wrappers that send each backend request through AlnedexHttp's API. Each one applies the
 * shared scheduler transformer and turns AlnedexApiCallBack's success and failure methods into a
 * single CallBack result. Failure is reported as null for object results and as 0 for integer
 * results, so an integer caller cannot tell a failed request from a real zero. Login saves the
 * returned user through AlnedexUserManager. The withdraw and WeChat-binding requests read that
 * stored user's openId and send an empty one if no user is stored. Several event-style calls
 * ignore both outcomes.
 */
package com.alnedex.network;

import com.alnedex.network.http.AlnedexApiCallBack;
import com.alnedex.network.http.AlnedexHttp;
import com.alnedex.network.resp.AlnedexCheckUpdateResult;
import com.alnedex.network.resp.AlnedexIntegralResult;
import com.alnedex.network.resp.AlnedexJwtResult;
import com.alnedex.network.resp.AlnedexUser;
import com.alnedex.network.resp.AlnedexWithDrawListResult;
import com.alnedex.network.resp.AlnedexWithDrawResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AlnedexHttpHelper {


    /**
     * On success the whole response is saved before the callback receives only its nested User, so
     * listeners can already read the stored user. Failure gives null and saves nothing.
     */
    public static void requestLogin(final CallBack<AlnedexUser.User> callBack) {
        AlnedexHttp.getApi()
            .requestLogin()
            .compose(compose())
            .subscribe(new AlnedexApiCallBack<AlnedexUser>() {
                @Override
                public void onSuccess(AlnedexUser resp) {
                    AlnedexUserManager.saveUser(resp);
                    callBack.onResult(resp.getUser());
                }

                @Override
                public void onApiFail(int code, String desc) {
                    callBack.onResult(null);
                }
            });
    }

    /**
     * Each call sends its own random UUID as trade_no. Neither success nor failure is acted on.
     */
    public static void requestSeeAd() {
        Map<String, Object> map = new HashMap<>();
        map.put("trade_no", UUID.randomUUID().toString());
        map.put("desc", "看视频");
        AlnedexHttp.getApi()
            .requestSeeAd(map)
            .compose(compose())
            .subscribe(new AlnedexApiCallBack<Object>() {
                @Override
                public void onSuccess(Object resp) {
                }

                @Override
                public void onApiFail(int code, String desc) {
                }
            });


    }

    /**
     * The server's integer is passed straight through, and failure reports 0.
     */
    public static void reqeustEveryLogin(final CallBack<Integer> callBack) {
        AlnedexHttp.getApi()
            .requestEveryDaySign()
            .compose(compose())
            .subscribe(new AlnedexApiCallBack<Integer>() {
                @Override
                public void onSuccess(Integer resp) {
                    callBack.onResult(resp);
                }

                @Override
                public void onApiFail(int code, String desc) {
                    callBack.onResult(0);
                }
            });
    }

    /**
     * Only the current value of the result is reported. For example, a response whose current is
     * 120 calls back with 120, and a failure calls back with 0.
     */
    public static void requestIntegral(String score_type, final CallBack<Integer> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("score_type", score_type);
        AlnedexHttp.getApi()
            .requestIntegral(map)
            .compose(compose())
            .subscribe(new AlnedexApiCallBack<AlnedexIntegralResult>() {
                @Override
                public void onSuccess(AlnedexIntegralResult alnedexIntegralResult) {
                    int current = alnedexIntegralResult.getCurrent();
                    callBack.onResult(current);
                }

                @Override
                public void onApiFail(int code, String desc) {
                    callBack.onResult(0);
                }
            });
    }

    /**
     * The list result is passed through as is, and failure reports null.
     */
    public static void requestWithDrawList(final CallBack<AlnedexWithDrawListResult> callBack) {
        AlnedexHttp.getApi()
            .requestWithDrawList()
            .compose(compose())
            .subscribe(new AlnedexApiCallBack<AlnedexWithDrawListResult>() {
                @Override
                public void onSuccess(AlnedexWithDrawListResult alnedexWithDrawListResult) {
                    callBack.onResult(alnedexWithDrawListResult);
                }

                @Override
                public void onApiFail(int code, String desc) {
                    callBack.onResult(null);
                }
            });
    }

    public static void requestWithDraw(int cid, final CallBack<AlnedexWithDrawResult> callBack) {
        // With no stored user the openId falls back to an empty string, so the request is still
        // sent instead of stopping here.
        String openId = AlnedexUserManager.getUser() == null ? "" : AlnedexUserManager
            .getUser()
            .getOpenId();
        Map<String, Object> map = new HashMap<>();
        map.put("trade_no", UUID.randomUUID().toString());
        map.put("cid", cid);
        map.put("openId", openId);
        AlnedexHttp.getApi()
            .requestWithDraw(map)
            .compose(compose())
            .subscribe(new AlnedexApiCallBack<AlnedexWithDrawResult>() {
                @Override
                public void onSuccess(AlnedexWithDrawResult withdrawResult) {
                    callBack.onResult(withdrawResult);
                }

                @Override
                public void onApiFail(int code, String desc) {
                    callBack.onResult(null);
                }
            });
    }

    /**
     * The stored user's openId is sent as uid, and the WeChat openId passed in is sent as openId.
     */
    public static void requestBindWechat(final String openId, final CallBack<Object> callBack) {
        String alnedexOpenId = AlnedexUserManager.getUser() == null ? "" : AlnedexUserManager
            .getUser()
            .getOpenId();

        Map<String, Object> map = new HashMap<>();
        map.put("uid", alnedexOpenId);
        map.put("openId", openId);
        AlnedexHttp.getApi()
            .requestBindWechat(map)
            .compose(compose())
            .subscribe(new AlnedexApiCallBack<AlnedexJwtResult>() {
                @Override
                public void onSuccess(AlnedexJwtResult alnedexJwtResult) {
                    // The returned jwt and the newly bound openId replace the stored user's
                    // values, and saveUser persists them before the callback runs. The empty
                    // string marks success, because failure reports null.
                    String jwt = alnedexJwtResult.getJwt();
                    AlnedexUserManager.getUser().setJwt(jwt);
                    AlnedexUserManager.getUser().setOpenId(openId);
                    AlnedexUserManager.saveUser();
                    callBack.onResult("");
                }

                @Override
                public void onApiFail(int code, String desc) {
                    callBack.onResult(null);
                }
            });
    }

    /**
     * The response is a map of maps, and only its "ridscore" entry is returned. That is null when
     * the server leaves it out, and failure also gives null.
     */
    public static void requestIntegralByEcpm(double ecpm, final CallBack<Map<String, Integer>> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("trade_no", UUID.randomUUID().toString());
        map.put("ecpm", ecpm);
        AlnedexHttp.getApi()
            .requestIntegralByEcpm(map)
            .compose(compose())
            .subscribe(new AlnedexApiCallBack<Map<String, Map<String, Integer>>>() {
                @Override
                public void onSuccess(Map<String, Map<String, Integer>> stringMapMap) {
                    Map<String, Integer> ridscore = stringMapMap.get("ridscore");
                    callBack.onResult(ridscore);
                }

                @Override
                public void onApiFail(int code, String desc) {
                    callBack.onResult(null);
                }
            });
    }


    /**
     * event_time is sent as the current time in milliseconds as a string. Neither outcome is
     * handled.
     */
    public static void requestPostEvent(String desc, int value, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("event_desc", desc);
        map.put("event_value", value);
        map.put("event_type", type);
        map.put("event_time", String.valueOf(System.currentTimeMillis()));
        AlnedexHttp.getApi()
            .requestPostEvent(map)
            .compose(compose())
            .subscribe(new AlnedexApiCallBack<Object>() {
                @Override
                public void onApiFail(int code, String desc) {
                }

                @Override
                public void onSuccess(Object o) {
                }
            });
    }

    /**
     * Builds the same payload as requestPostEvent but sends it to the requestPostTTEvent endpoint.
     */
    public static void requestPostTTEvent(String desc, int value, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("event_desc", desc);
        map.put("event_value", value);
        map.put("event_type", type);
        map.put("event_time", String.valueOf(System.currentTimeMillis()));
        AlnedexHttp.getApi()
            .requestPostTTEvent(map)
            .compose(compose())
            .subscribe(new AlnedexApiCallBack<Object>() {
                @Override
                public void onApiFail(int code, String desc) {
                }

                @Override
                public void onSuccess(Object o) {
                }
            });
    }


    /**
     * The update result is passed through as is, and failure reports null.
     */
    public static void requestCheckUpdate(final CallBack<AlnedexCheckUpdateResult> callBack) {
        AlnedexHttp.getApi()
            .requestCheckUpdate()
            .compose(compose())
            .subscribe(new AlnedexApiCallBack<AlnedexCheckUpdateResult>() {
                @Override
                public void onSuccess(AlnedexCheckUpdateResult alnedexCheckUpdateResult) {
                    callBack.onResult(alnedexCheckUpdateResult);
                }

                @Override
                public void onApiFail(int code, String desc) {
                    callBack.onResult(null);
                }
            });
    }

    /**
     * A single-method result sink, also used by AlnedexWXManager. Through compose(), the calls
     * made in this class arrive on the main thread.
     */
    public interface CallBack<T> {
        void onResult(T result);
    }

    /**
     * Generic so that one transformer fits every response type. subscribeOn runs the request on
     * the io scheduler, and observeOn moves the callbacks onto the Android main thread, so success
     * handlers can work with the UI directly.
     */
    private static <T> ObservableTransformer<T, T> compose() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
