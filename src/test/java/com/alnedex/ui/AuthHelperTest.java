/*
 * Walks AuthHelper's two-dialog flow three ways: agree then OK, close then skip, and agree then
 * close. Each pass sets NEED_AUTH, shows the auth dialog, clicks a button to reach the confirm
 * dialog and then exits it. It checks that only the exit from the confirm dialog runs the
 * callback, exactly once, and clears needAuth.
 */
package com.alnedex.ui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;

import com.alnedex.ui.utils.AlnedexSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The authorization flow of AuthHelper, auth dialog then confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class AuthHelperTest {

    @Test
    public void everyExitOfConfirmDialogStoresAuth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row holds the button clicked in the auth dialog and then the button clicked in the
        // confirm dialog.
        int[][] paths = {
            {R.id.alnedex_auth_confirm, R.id.alnedex_auth_confirm_ok},
            {R.id.alnedex_auth_close, R.id.alnedex_auth_confirm_skip},
            {R.id.alnedex_auth_confirm, R.id.alnedex_auth_confirm_close},
        };
        // One helper for all paths: each show's own callBack is the one notified.
        AuthHelper helper = new AuthHelper();
        for (int[] path : paths) {
            // The flag is set again each pass because the previous pass stored the authorization.
            AlnedexSPUtils.putBoolean(activity, "NEED_AUTH", true);
            assertTrue(helper.needAuth(activity));
            // A one-element array lets the lambda count calls.
            int[] calls = {0};
            helper.show(activity, () -> calls[0]++);
            Dialog auth = ShadowDialog.getLatestDialog();
            assertTrue(auth.isShowing());
            auth.findViewById(path[0]).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertFalse(auth.isShowing());
            assertTrue(confirm.isShowing());
            // Leaving the first dialog neither stores the authorization nor runs the callback.
            assertTrue(helper.needAuth(activity));
            assertEquals(0, calls[0]);
            confirm.findViewById(path[1]).performClick();
            assertFalse(confirm.isShowing());
            assertEquals(1, calls[0]);
            assertFalse(helper.needAuth(activity));
        }
    }
}
