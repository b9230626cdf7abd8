/*
 * Runs AlnedexHttpHelper's requests against a local RewardServer and checks each callback's value,
 * the stored user and the request headers the client logs. setUp clears AlnedexUserManager's
 * cached user through reflection and then starts the server, so each test begins logged out;
 * tearDown stops the server. call turns a callback-style request into a blocking one by boxing the
 * result and waiting with TestWait.until. The second test stops the server partway through to get
 * the values each request gives when it fails.
 */
package com.alnedex.network;

import static org.junit.Assert.*;

import com.alnedex.network.AlnedexHttpHelper.CallBack;
import com.alnedex.network.http.AlnedexHttp;
import com.alnedex.network.resp.AlnedexCheckUpdateResult;
import com.alnedex.network.resp.AlnedexUser;
import com.alnedex.network.resp.AlnedexWithDrawListResult;
import com.alnedex.network.resp.AlnedexWithDrawResult;
import com.unity3d.player.APP;
import com.unity3d.player.TestWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;
import java.util.function.Consumer;

import rewardserver.RewardServer;

/** AlnedexHttpHelper against the reward server's stand-in, with the client APP builds. */
@RunWith(RobolectricTestRunner.class)
public class AlnedexHttpHelperTest {

    private RewardServer server;

    @Before
    public void setUp() throws Exception {
        forgetUser();
        // The port comes from the same property and default AlnedexHttp uses, so the server
        // listens where the client sends its requests.
        server = RewardServer.start(URI.create(
                System.getProperty(AlnedexHttp.SERVER_PROPERTY, AlnedexHttp.DEFAULT_SERVER)).getPort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void forgetUser() throws Exception {
        // user is a static field; setting it to null acts like a restart, so the getUser calls
        // that follow show only what was persisted.
        Field f = AlnedexUserManager.class.getDeclaredField("user");
        f.setAccessible(true);
        f.set(null, null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T call(Consumer<CallBack<T>> request) throws InterruptedException {
        // box[1] is a separate "done" flag because the result itself may be null on failure, so a
        // null box[0] cannot mean "not yet".
        Object[] box = new Object[2];
        request.accept(r -> {
            box[0] = r;
            box[1] = true;
        });
        // The callback may run on another thread, so this polls until it has run before reading
        // the box.
        TestWait.until(() -> box[1] != null);
        return (T) box[0];
    }

    private static boolean logged(String line) {
        // Whole messages are matched, so a header line such as "oaid: o1" must be logged exactly
        // as written.
        return ShadowLog.getLogsForTag("AlnedexHttp").stream().anyMatch(l -> l.msg.equals(line));
    }

    @Test
    public void callsReachServerAndCallbacks() throws Exception {
        Field oaid = APP.class.getDeclaredField("oaid");
        oaid.setAccessible(true);
        // APP's static oaid is set before any request so the oaid header has a known value,
        // checked at the end.
        oaid.set(null, "o1");
        AlnedexUser.User user = call(AlnedexHttpHelper::requestLogin);
        forgetUser(); // a restart
        // The jwt from login is still returned after the cache was cleared, which shows login
        // stored the user.
        assertEquals(user.getJwt(), AlnedexUserManager.getUser().getJwt());
        assertEquals("u1", AlnedexUserManager.getUser().getOpenId());

        assertEquals(1, (int) call(AlnedexHttpHelper::reqeustEveryLogin));
        // The lambda's parameter type is written out because the int cast alone does not fix T for
        // the call.
        assertEquals(10, (int) call((CallBack<Integer> c) -> AlnedexHttpHelper.requestIntegral("game", c)));
        Map<String, Integer> ecpm = call(c -> AlnedexHttpHelper.requestIntegralByEcpm(2.5, c));
        assertEquals(25, (int) ecpm.get("score"));
        assertEquals(35, (int) ecpm.get("current"));
        assertEquals(2, ((AlnedexWithDrawListResult) call(AlnedexHttpHelper::requestWithDrawList)).getCoin().size());
        AlnedexWithDrawResult withdraw = call(c -> AlnedexHttpHelper.requestWithDraw(2, c));
        assertEquals(100, withdraw.getAmount());
        assertEquals("success", withdraw.getStatus());
        assertFalse(((AlnedexCheckUpdateResult) call(AlnedexHttpHelper::requestCheckUpdate)).isUpdate());

        // Binding WeChat answers with an empty string and gives the user a new jwt and the WeChat
        // openId, both of which survive another cleared cache.
        assertEquals("", call(c -> AlnedexHttpHelper.requestBindWechat("wx1", c)));
        String jwt = AlnedexUserManager.getUser().getJwt();
        assertNotEquals(user.getJwt(), jwt);
        forgetUser();
        assertEquals(jwt, AlnedexUserManager.getUser().getJwt());
        assertEquals("wx1", AlnedexUserManager.getUser().getOpenId());

        AlnedexHttpHelper.requestPostEvent("level", 3, 1);
        AlnedexHttpHelper.requestPostTTEvent("pay", 1, 2);
        AlnedexHttpHelper.requestSeeAd();
        // These three requests take no callback, so completion is judged from the server's count
        // of hits per path.
        TestWait.until(() -> server.getCount("/api/event") == 1 && server.getCount("/api/event/tt") == 1
                && server.getCount("/api/seead") == 1);
        assertTrue(logged("channel: alnedex"));
        assertTrue(logged("middle-ground: 1"));
        assertTrue(logged("oaid: o1"));
        // The jwt header must carry the token issued by the bind, not the one from login.
        assertTrue(logged("jwt: " + jwt));
    }

    @Test
    public void failuresGiveFailureValues() throws Exception {
        // Withdrawal id 99 gets a null result even while the server is up.
        assertNull(call((CallBack<AlnedexWithDrawResult> c) -> AlnedexHttpHelper.requestWithDraw(99, c)));
        server.stop();
        // With the server down, the every-login request yields 0, login yields null, and no user
        // is left stored.
        assertEquals(0, (int) call(AlnedexHttpHelper::reqeustEveryLogin));
        assertNull(call(AlnedexHttpHelper::requestLogin));
        assertNull(AlnedexUserManager.getUser());
    }
}
