package com.dorvalor.plugin.core.callback;

import com.dorvalor.plugin.settings.AdConfig;

/**
 * Told by AdConfigLoader.load when a config has been parsed and stored.
 */
public interface LoadCallback {
    void onLoaded(AdConfig adConfig);
}
