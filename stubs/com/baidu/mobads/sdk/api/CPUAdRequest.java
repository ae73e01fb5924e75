// Stand-in for the Baidu union SDK's content feed request (com.baidu.mobads.sdk.api.CPUAdRequest), not served:
// only the members the content SDK calls.
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {

    final String city;

    private CPUAdRequest(Builder builder) {
        city = builder.city;
    }

    public static class Builder {
        private String city;
        private String customUserId;
        private int listScene;

        public Builder setCustomUserId(String customUserId) {
            this.customUserId = customUserId;
            return this;
        }

        public Builder setListScene(int listScene) {
            this.listScene = listScene;
            return this;
        }

        /** The city the local-news channel shows. */
        public Builder setCityIfLocalChannel(String city) {
            this.city = city;
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(this);
        }
    }
}
