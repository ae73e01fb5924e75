// Stand-in for the Baidu union SDK's web content feed request (com.baidu.mobads.sdk.api.CPUWebAdRequestParam), not
// served: only the members the content SDK calls.
package com.baidu.mobads.sdk.api;

public class CPUWebAdRequestParam {
    final String city;

    private CPUWebAdRequestParam(Builder builder) {
        city = builder.city;
    }

    public static class Builder {
        private String city;

        public Builder setCustomUserId(String customUserId) {
            return this;
        }

        public Builder setLpFontSize(CpuLpFontSize size) {
            return this;
        }

        public Builder setLpDarkMode(boolean darkMode) {
            return this;
        }

        public Builder setCityIfLocalChannel(String city) {
            this.city = city;
            return this;
        }

        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam(this);
        }
    }
}
