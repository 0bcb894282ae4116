package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's error (an ad service, not rebuilt).
 */
public class CSJAdError {
}
