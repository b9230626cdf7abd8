package com.dorvalor.plugin.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The plugin's off switch: the host app turns it off with the manifest entry
 * {@code <meta-data android:name="dorvalor.plugin.disabled" android:value="true" />}.
 * Without the entry the plugin is enabled.
 */
public class SdkChecker {

    public static boolean isDisabled(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean("dorvalor.plugin.disabled", false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
