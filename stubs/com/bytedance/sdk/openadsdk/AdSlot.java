// Stand-in for Pangle's AdSlot: the builder takes the request settings; no ad service reads them.
package com.bytedance.sdk.openadsdk;

/**
 * Each setter ignores its argument and build returns an empty AdSlot; Pangle's builder keeps the
 * settings.
 */
public class AdSlot {
    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean b) {
            return this;
        }

        public Builder setImageAcceptedSize(int w, int h) {
            return this;
        }

        public Builder setAdCount(int n) {
            return this;
        }

        public Builder setRewardName(String name) {
            return this;
        }

        public Builder setRewardAmount(int n) {
            return this;
        }

        public Builder setUserID(String id) {
            return this;
        }

        public Builder setOrientation(int o) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
