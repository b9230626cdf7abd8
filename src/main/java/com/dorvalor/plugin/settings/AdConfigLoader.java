package com.dorvalor.plugin.settings;

import android.content.Context;
import android.text.TextUtils;

import com.dorvalor.plugin.core.callback.LoadCallback;
import com.dorvalor.plugin.core.util.ConfigHolder;
import com.dorvalor.plugin.core.util.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the config the host app gave (ConfigHolder.config) and keeps it as a string under
 * "P_CE_PE" in the "dorvalor" preferences, so later starts find it there.
 */
public class AdConfigLoader {
    private static AdConfigLoader instance;
    private final Context context;
    private volatile AdConfig config;

    private AdConfigLoader(Context context) {
        this.context = context;
    }

    public static synchronized AdConfigLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfigLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The config in force: the one in memory, else the stored one, else null.
     */
    public AdConfig getConfig() {
        if (this.config == null) {
            String stored = PrefsUtils.getString(this.context, "dorvalor", "P_CE_PE", "");
            if (!TextUtils.isEmpty(stored)) {
                try {
                    this.config = AdConfig.parse(new JSONObject(stored));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return this.config;
    }

    /**
     * True while no config is stored (ConfigManager.updateConfig clears it).
     */
    public boolean needsUpdate() {
        return TextUtils.isEmpty(PrefsUtils.getString(this.context, "dorvalor", "P_CE_PE", ""));
    }

    /**
     * Does nothing until the host app has given a config.
     */
    public void load(LoadCallback callback) {
        JSONObject json = ConfigHolder.config;
        if (json == null) {
            return;
        }
        AdConfig adConfig = AdConfig.parse(json);
        this.config = adConfig;
        PrefsUtils.putString(this.context, "dorvalor", "P_CE_PE", json.toString());
        callback.onLoaded(adConfig);
    }
}
