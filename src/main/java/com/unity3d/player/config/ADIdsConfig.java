package com.unity3d.player.config;

/**
* 广告相关的配置,请在对应找到自己的
**/
public class ADIdsConfig {

    /**
     * 这里填自己的APP_ID
     */
    public static final String APP_ID = "YOUR_APP_ID";
    /**
     * 这里填自己的 APP_KEY
     */
    public static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * 这里是你自己的开屏广告ID
     */
    public static final String SPLASH_AD_ID = "YOUR_SPLASH_AD_ID";
    /**
     * 信息流广告ID
     */
    public static final String FEED_AD = "YOUR_FEED_AD_ID";
    /**
     * 激励广告
     */
    public static final String REWARD_VIDEO_AD = "YOUR_REWARD_VIDEO_AD_ID";
    /**
     * banner广告id
     */
    public static final String BANNER_AD = "YOUR_BANNER_AD_ID";
    /**
     * 插屏广告id
     */
    public static final String TABLE_AD = "YOUR_TABLE_AD_ID";
    /**
     * 全屏视频id
     */
    public static final String FULL_VIDEO_AD = "YOUR_FULL_VIDEO_AD_ID";
}
