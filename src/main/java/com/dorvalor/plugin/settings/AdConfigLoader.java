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
 * "P_CE_PE" in the "dorvalor" preferences, so later starts that give none load it from there.
 */
public class AdConfigLoader {
    private static AdConfigLoader instance;
    private final Context context;
    private volatile AdConfig config;
    private volatile boolean loaded;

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
     * True until this launch has loaded a config, and while the config the host app gave differs
     * from the stored one (ConfigManager.updateConfig clears the stored one).
     */
    public boolean needsUpdate() {
        JSONObject given = ConfigHolder.config;
        return !this.loaded || given != null
                && !given.toString().equals(PrefsUtils.getString(this.context, "dorvalor", "P_CE_PE", ""));
    }

    /**
     * Loads the config in force: the one the host app gave in this launch, which replaces the
     * stored one, else the stored one. Does nothing while there is neither.
     */
    public void load(LoadCallback callback) {
        String stored = PrefsUtils.getString(this.context, "dorvalor", "P_CE_PE", "");
        JSONObject json = ConfigHolder.config;
        try {
            if (json == null && !TextUtils.isEmpty(stored)) {
                json = new JSONObject(stored);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            return;
        }
        AdConfig adConfig = AdConfig.parse(json);
        this.config = adConfig;
        this.loaded = true;
        PrefsUtils.putString(this.context, "dorvalor", "P_CE_PE", json.toString());
        callback.onLoaded(adConfig);
    }
}
