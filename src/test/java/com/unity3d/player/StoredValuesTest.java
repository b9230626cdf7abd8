/*
 * Checks that SPUtils, UserSP and AlnedexSPUtils return defaults for missing keys and read back
 * stored values, with all three using one Robolectric application context.
 */
package com.unity3d.player;

import static org.junit.Assert.*;

import android.content.Context;

import com.alnedex.ui.utils.AlnedexSPUtils;
import com.unity3d.player.sp.UserSP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SPUtils, UserSP and AlnedexSPUtils read back what they store. */
@RunWith(RobolectricTestRunner.class)
public class StoredValuesTest {

    @Test
    public void storedFlagsAndValues() {
        Context context = RuntimeEnvironment.getApplication();
        Utils.init(context);
        // SPUtils is built only after Utils.init has been given the application context.
        SPUtils sp = new SPUtils("game");
        // Keys that were never written give -1, "" and false.
        assertEquals(-1, sp.getInt("i"));
        assertEquals("", sp.getString("s"));
        assertFalse(sp.getBoolean("b"));
        sp.put("i", 5);
        sp.put("s", "x");
        sp.put("b", true);
        // A second SPUtils on the same name "game" sees the first one's writes, so the values are
        // stored and not held per instance.
        SPUtils again = new SPUtils("game");
        assertEquals(5, again.getInt("i"));
        assertEquals("x", again.getString("s"));
        assertTrue(again.getBoolean("b"));
        // The removal made through sp must show through again.
        sp.remove("s");
        assertFalse(again.contains("s"));

        assertTrue(UserSP.isFirstInstall(context));
        assertTrue(UserSP.isFirstAuth(context));
        // The two flags are separate: marking the install leaves isFirstAuth true until
        // setFirstAuth is called.
        UserSP.setFirstInstal(context);
        assertFalse(UserSP.isFirstInstall(context));
        assertTrue(UserSP.isFirstAuth(context));
        UserSP.setFirstAuth(context);
        assertFalse(UserSP.isFirstAuth(context));

        // The default, 7, comes back only while "n" is absent; after the put at the next line the
        // stored 3 wins.
        assertEquals(7, AlnedexSPUtils.getInt(context, "n", 7));
        AlnedexSPUtils.putInt(context, "n", 3);
        AlnedexSPUtils.putBoolean(context, "b", true);
        assertEquals(3, AlnedexSPUtils.getInt(context, "n", 7));
        assertTrue(AlnedexSPUtils.getBoolean(context, "b", false));
    }
}
