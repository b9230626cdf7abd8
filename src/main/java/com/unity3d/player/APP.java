/*
 * At process start, sets up AlnedexHttp with 3000 ms timeouts and an OAID proxy, starts the TopOn
 * manager and EventStrategyManager, and only then asks UMConfigure for the OAID.
 */
package com.unity3d.player;

import android.app.Application;

import com.alnedex.network.http.AlnedexEncryptType;
import com.alnedex.network.http.AlnedexHttp;
import com.alnedex.network.http.AlnedexOaidProxy;
import com.alnedex.topon.TopOnManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class APP extends Application {
    /**
     * Empty until the OAID callback arrives; the proxy reads it on every call, so requests made
     * earlier get "".
     */
    private static String oaid = "";

    @Override
    public void onCreate() {
        super.onCreate();
        AlnedexHttp.Builder builder = new AlnedexHttp.Builder();
        builder.connectTimeout = 3000L;
        builder.readTimeout = 3000L;
        builder.writeTimeout = 3000L;
        builder.isDebug = true;
        builder.logEnable = true;
        builder.middle_ground = 1;
        builder.channel = "alnedex";
        builder.inviteCode = "";
        builder.oaidCertFile = "com.ywns.wddfz.aligames.cert.pem";
        builder.encryptType = AlnedexEncryptType.TYPE_THREE;
        builder.oaidProxy = new AlnedexOaidProxy() {
            @Override
            public String getOaid() {
                return APP.oaid;
            }
        };
        AlnedexHttp.build(this, builder);
        TopOnManager.init(this, ADIdsConfig.APP_ID, ADIdsConfig.APP_KEY, true);
        // EventStrategyManager.init must run before postActiveEvent, which uses the context it
        // stores.
        EventStrategyManager.init(this);
        EventStrategyManager.postActiveEvent();
        // The result is written into the field the HTTP proxy reads, so later requests pick it up.
        UMConfigure.getOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                APP.oaid = oaid;
            }
        });
    }
}
