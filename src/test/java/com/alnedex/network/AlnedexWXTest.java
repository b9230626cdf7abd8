/*
 * Checks WeChat login through AlnedexWXManager and AlnedexWXActivity under Robolectric without
 * reaching WeChat. The first test first requests with no WeChat installed, then installs a fake
 * WeChat package with the signature the open SDK checks and inspects the register broadcast and
 * the auth activity intent. openedAndFinished replaces AlnedexWXManager.iwxapi with a proxy that
 * hands a prepared SendAuth.Resp to the handler it is given, so starting the activity delivers
 * that response at once.
 */
package com.alnedex.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** WeChat login via AlnedexWXManager and AlnedexWXActivity (never reaching WeChat's server). */
@RunWith(RobolectricTestRunner.class)
public class AlnedexWXTest {

    @Test
    public void requestOpenIdAsksWeChatWhenInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlnedexWXManager.init(app, "wxapp", "secret");
        // With WeChat missing, the request shows a toast and must never call back.
        AlnedexWXManager.requestOpenId(r -> fail());
        assertEquals("微信没有安装！", ShadowToast.getTextOfLatestToast());
        // The toast count is kept so the end of the test can show no further toast appeared once
        // WeChat is installed.
        int toasts = ShadowToast.shownToastCount();

        // WeChat installed, with the signature the SDK checks
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[] {new Signature((String) sig.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wx);
        // init runs again after the install so that registration happens; the first broadcast is
        // that register request.
        AlnedexWXManager.init(app, "wxapp", "secret");
        Intent register = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("weixin://registerapp?appid=wxapp", register.getStringExtra("_mmessage_content"));
        AlnedexWXManager.requestOpenId(r -> fail());
        AlnedexWXActivity.registerBindCallBack(null); // no call to WeChat's server
        Intent auth = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", auth.getComponent().getPackageName());
        // The auth request asks for the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", auth.getStringExtra("_wxapi_sendauth_req_scope"));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** Opens the activity as WeChat does; the SDK hands it the response. */
    private static boolean openedAndFinished(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "c1";
        // Every method on the proxy casts its second argument to IWXAPIEventHandler, so it only
        // suits calls shaped like handleIntent(intent, handler).
        AlnedexWXManager.iwxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[] {IWXAPI.class}, (p, m, a) -> {
                    ((IWXAPIEventHandler) a[1]).onResp(resp);
                    return true;
                });
        // isFinishing shows the activity closed itself once it had the response.
        return Robolectric.buildActivity(AlnedexWXActivity.class).setup().get().isFinishing();
    }

    @Test
    public void wxActivityHandsAuthCodeToCallback() {
        List<String> codes = new ArrayList<>();
        AlnedexWXActivity.registerBindCallBack(codes::add);
        assertTrue(openedAndFinished(BaseResp.ErrCode.ERR_OK));
        assertTrue(openedAndFinished(BaseResp.ErrCode.ERR_USER_CANCEL));
        // Only the ERR_OK response passes its code to the callback; the cancelled one finishes the
        // activity without adding a code.
        assertEquals(List.of("c1"), codes);
        AlnedexWXManager.iwxapi = null; // opened after a restart, before init
        // With iwxapi null, the activity must still finish rather than fail.
        assertTrue(Robolectric.buildActivity(AlnedexWXActivity.class).setup().get().isFinishing());
        // The bind callback is static, so it is cleared to keep it out of other tests.
        AlnedexWXActivity.registerBindCallBack(null);
    }
}
