/*
 * Stand-in for the ad SDK's ad request (the ad SDK is a service not rebuilt here; see README.md):
 * the placeholder ads take no notice of what is asked for.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public static class Builder {

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
