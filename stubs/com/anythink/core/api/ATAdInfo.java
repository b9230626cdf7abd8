package com.anythink.core.api;

/**
 * Stand-in for the TopOn ad SDK's ad info, carried by the ad callbacks. It holds nothing.
 */
public class ATAdInfo {
}
