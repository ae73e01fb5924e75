// Stand-in for the iQiyi ad SDK (com.mcto.sspsdk), not served: only the members the SDK's iQiyi loader calls.
package com.mcto.sspsdk;

public class QyAdSlot {
    private String codeId;

    public static Builder newQyBannerAdSlot() {
        return new Builder();
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final QyAdSlot slot = new QyAdSlot();

        public Builder codeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder bannerStyle(QyBannerStyle style) {
            return this;
        }

        public Builder supportNegativeFeedback(boolean support) {
            return this;
        }

        public QyAdSlot build() {
            return slot;
        }
    }
}
