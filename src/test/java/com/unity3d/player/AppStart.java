package com.unity3d.player;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alnedex.network.http.AlnedexHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

import rewardserver.RewardServer;

/**
 * The app's start, not a test: Robolectric is Android here, so it creates APP from the manifest
 * and starts MyActivity, with the reward server's stand-in running. It prints what the app logged
 * and writes the screen to target/screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        RewardServer server = RewardServer.start(
                URI.create(System.getProperty(AlnedexHttp.SERVER_PROPERTY, AlnedexHttp.DEFAULT_SERVER)).getPort());
        try {
            MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            // The agreement dialog, when shown, sits in its own window over the screen's centre.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View dialogView = dialog.getWindow().getDecorView();
                canvas.translate(0, (screen.getHeight() - dialogView.getHeight()) / 2f);
                dialogView.draw(canvas);
            }
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                System.out.println(item.tag + ": " + item.msg);
            }
            System.out.println("screen written to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
