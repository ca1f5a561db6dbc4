/*
 * Stand-in for the ad SDK's start settings (see README.md).
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String appName;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
