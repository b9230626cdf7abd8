/*
 * Gets a WeChat openId through sign-in. init stores the context, app id and secret in static
 * fields and registers the app with the WeChat API. requestOpenId registers a code handler with
 * AlnedexWXActivity and sends an auth request. The code delivered back is then exchanged over HTTP
 * for the openId. init must run before requestOpenId, which relies on iwxapi and context.
 */
package com.alnedex.network;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AlnedexWXManager {

    /**
     * Static state shared by every call, written by init.
     */
    public static Context context;
    public static IWXAPI iwxapi;
    public static String appId;
    public static String screct;

    public static void init(Context context, String appId, String screct) {
        AlnedexWXManager.context = context;
        AlnedexWXManager.appId = appId;
        AlnedexWXManager.screct = screct;
        //实例化wxapi对象
        iwxapi = WXAPIFactory.createWXAPI(context, appId, true);
        //将应用的appId注册到微信
        iwxapi.registerApp(appId);
    }


    /**
     * 调用微信登录
     */
    public static void requestOpenId(final AlnedexHttpHelper.CallBack<String> openIdCallBack) {
        //判断微信是否安装
        if (!iwxapi.isWXAppInstalled()) {
            // When WeChat is not installed, a toast is shown and openIdCallBack is never called,
            // so callers get no result at all.
            Toast.makeText(context, "微信没有安装！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The handler is registered before sendReq so it is in place when AlnedexWXActivity
        // receives the auth code. It forwards that code to the token exchange.
        AlnedexWXActivity.registerBindCallBack(new AlnedexHttpHelper.CallBack<String>() {
            @Override
            public void onResult(String s) {
                requestOpenIdByCode(s, openIdCallBack);
            }
        });
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        iwxapi.sendReq(req);
    }

    //使用okhttp3获取openid
    private static void requestOpenIdByCode(final String code, final AlnedexHttpHelper.CallBack<String> openIdCallBack) {
        // Builds the access_token query from the stored appId and secret plus the code that was
        // received.
        String url = new StringBuffer()
            .append("https://api.weixin.qq.com/sns/oauth2/access_token")
            .append("?appid=")
            .append(appId)
            .append("&secret=")
            .append(screct)
            .append("&code=")
            .append(code)
            .append("&grant_type=authorization_code")
            .toString();

        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(url).get().build();
        // enqueue runs asynchronously and OkHttp calls back on its own worker thread. Unlike
        // AlnedexHttpHelper's callbacks, openIdCallBack therefore runs off the main thread here. A
        // network failure reports null.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (openIdCallBack != null)
                    openIdCallBack.onResult(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // getString throws JSONException when the reply has no openid key, and the
                    // catch below turns that into a null result.
                    String openId = jsonObject.getString("openid");
                    if (openIdCallBack != null)
                        openIdCallBack.onResult(openId);

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (openIdCallBack != null)
                        openIdCallBack.onResult(null);
                }
            }
        });
    }
}
