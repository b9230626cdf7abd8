package com.anythink.splashad.api;

/**
 * Stand-in for the TopOn ad SDK's splash eye ad, handed to onAdDismiss. It has no members.
 */
public interface IATSplashEyeAd {
}
