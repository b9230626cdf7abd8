/*
 * Holds the application identifier, key and placement IDs that APP and MyActivity pass to the ad
 * manager and helper.
 */
package com.unity3d.player;

public class ADIdsConfig {
    public static final String APP_ID = "YOUR_TOPON_APP_ID";
    public static final String APP_KEY = "YOUR_TOPON_APP_KEY";
    public static final String SPLASH_AD_ID = "YOUR_SPLASH_PLACEMENT_ID";
    public static final String FULL_VIDEO_AD = "YOUR_FULL_VIDEO_PLACEMENT_ID";
    public static final String REWARD_VIDEO_AD = "YOUR_REWARD_VIDEO_PLACEMENT_ID";
    public static final String BANNER_AD = "YOUR_BANNER_PLACEMENT_ID";
    public static final String FEED_AD = "YOUR_FEED_PLACEMENT_ID";
    public static final String TABLE_AD = "YOUR_TABLE_PLACEMENT_ID";
}
