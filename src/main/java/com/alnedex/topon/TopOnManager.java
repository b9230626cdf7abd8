/*
 * Initializes ATSDK with an app id and key, after mirroring the debug flag into network log
 * debugging and running the integration check on the context.
 */
package com.alnedex.topon;

import android.content.Context;

import com.anythink.core.api.ATSDK;

public class TopOnManager {
    public static final void init(Context context,String TOPON_APPID,String TOPON_APPKEY,boolean isDEBUG){
        if (isDEBUG){
            ATSDK.setNetworkLogDebug(true);
        }else {
            ATSDK.setNetworkLogDebug(false);
        }

        ATSDK.integrationChecking(context);
        //接入SDK初始化API
        ATSDK.init(context,TOPON_APPID,TOPON_APPKEY);
    }
}
