/*
 * Starts the app under Robolectric and checks what it sets up: SDK init logs, the headers and read
 * timeout of an API request, MyActivity's audio, ad loads and agreement dialog, plus dip2px and
 * FaildTiXian. Before each test, TopOnHelperTest resets the TopOn helper's state. logs joins a
 * tag's messages with newlines so checks can search them with contains. ShadowOaid makes
 * UMConfigure.getOaid answer "OA1" at once, so the oaid header has a known value.
 */
package com.unity3d.player;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.widget.Toast;

import com.alnedex.network.http.AlnedexHttp;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.unity3d.player.sp.UserSP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.schedulers.Schedulers;

/**
 * The app's start, the main screen, dip2px and FaildTiXian.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void freshHelper() throws Exception {
        TopOnHelperTest.freshHelper();
    }

    static String logs(String tag) {
        StringBuilder b = new StringBuilder();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) {
            b.append(i.msg).append('\n');
        }
        return b.toString();
    }

    /** UMeng answers the OAID request at once. */
    @Implements(UMConfigure.class)
    public static class ShadowOaid {
        @Implementation
        protected static void getOaid(Context c, OnGetOaidListener l) {
            l.onGetOaid("OA1");
        }
    }

    @Test
    @Config(shadows = ShadowOaid.class)
    public void appStartInitsSdksAndRequestsCarryItsSettings() throws Exception {
        // These lines come from the application's onCreate, which Robolectric runs before each
        // test.
        assertTrue(logs("TopOn").contains("init appId=" + ADIdsConfig.APP_ID + " appKey=" + ADIdsConfig.APP_KEY));
        assertTrue(logs("Obvadex").contains("init channel=alnedex"));
        // A loopback socket on a free port that accepts a connection but never answers it.
        try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The property is in force only while onCreate runs again, and the request below still
            // reaches ss, so the client keeps the address it read then; clearing it at once keeps
            // other tests on the default.
            System.setProperty(AlnedexHttp.SERVER_PROPERTY, "http://127.0.0.1:" + ss.getLocalPort() + "/");
            try {
                RuntimeEnvironment.getApplication().onCreate();
            } finally {
                System.clearProperty(AlnedexHttp.SERVER_PROPERTY);
            }
            AtomicReference<Throwable> err = new AtomicReference<>();
            long t0 = System.currentTimeMillis();
            // The request is subscribed on the io scheduler so the blocking accept below can run
            // on the test thread.
            AlnedexHttp.getApi().requestCheckUpdate().subscribeOn(Schedulers.io()).subscribe(r -> { }, err::set);
            StringBuilder head = new StringBuilder();
            try (Socket s = ss.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                // Reads request lines up to the blank line that ends the headers, lowercased, so
                // "OA1" is matched as "oa1".
                for (String l = in.readLine(); l != null && !l.isEmpty(); l = in.readLine()) {
                    head.append(l.toLowerCase()).append('\n');
                }
                // No answer: the 3 s read timeout ends the call.
                TestWait.until(() -> err.get() != null);
            }
            assertTrue(err.get() instanceof SocketTimeoutException);
            // The call must end with a socket timeout well within 8 seconds.
            assertTrue(System.currentTimeMillis() - t0 < 8000);
            assertTrue(head.toString(), head.indexOf("get /api/update") == 0);
            for (String h : new String[]{"channel: alnedex", "invite-code: ", "middle-ground: 1", "oaid: oa1"}) {
                // index > 0 means the header is not the request line, and the trailing "\n" pins
                // the full value, so "invite-code: " must carry an empty value.
                assertTrue(head.toString(), head.indexOf(h + "\n") > 0);
            }
        }
    }

    @Test
    public void mainScreenSetsUpAndAgreementDialogAgree() {
        MyActivity a = Robolectric.buildActivity(MyActivity.class).setup().get();
        AudioManager am = (AudioManager) a.getSystemService("audio");
        // Stream 3, the music stream, is at its maximum after start.
        assertEquals(am.getStreamMaxVolume(3), am.getStreamVolume(3));
        assertTrue(logs("AppLog").contains("onResume MyActivity"));
        assertTrue(logs("TopOn").contains("interstitial load " + ADIdsConfig.TABLE_AD));
        assertTrue(logs("TopOn").contains("interstitial load " + ADIdsConfig.FULL_VIDEO_AD));
        assertTrue(logs("TopOn").contains("reward video load " + ADIdsConfig.REWARD_VIDEO_AD));
        assertTrue(logs("TopOn").contains("native load " + ADIdsConfig.FEED_AD));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.img_agree).performClick();
        assertFalse(d.isShowing());
        // The agreement dialog shows on first install; agreeing closes it and clears the
        // first-install flag.
        assertFalse(UserSP.isFirstInstall(a));
        Robolectric.buildActivity(MyActivity.class).setup();
        // A second start shows no new dialog, so the latest dialog is still the one already
        // closed.
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeLeavesTheApp() {
        MyActivity a = Robolectric.buildActivity(MyActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_agree).performClick();
        // Disagreeing finishes the activity and leaves the first-install flag set.
        assertTrue(a.isFinishing());
        assertTrue(UserSP.isFirstInstall(a));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dip2pxRoundsAndFaildTiXianToasts() {
        MyActivity a = Robolectric.buildActivity(MyActivity.class).setup().get();
        // hdpi density is 1.5, so 3 dp gives 4.5, rounded to 5.
        assertEquals(5, a.dip2px(3, a));
        a.FaildTiXian();
        // FaildTiXian shows this fixed message as a long toast.
        assertEquals("余额不足，要加油哦!", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
