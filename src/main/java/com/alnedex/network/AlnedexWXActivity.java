package com.alnedex.network;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The activity WeChat opens with the login result: hands the auth code of a successful login to
 * the registered callback and finishes.
 */
public class AlnedexWXActivity extends Activity implements IWXAPIEventHandler {

    private static AlnedexHttpHelper.CallBack<String> bindCallBack;

    public static void registerBindCallBack(AlnedexHttpHelper.CallBack<String> callBack) {
        bindCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restart of the process WeChat can open this activity before init has run.
        if (AlnedexWXManager.iwxapi == null || !AlnedexWXManager.iwxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && bindCallBack != null) {
            bindCallBack.onResult(((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
