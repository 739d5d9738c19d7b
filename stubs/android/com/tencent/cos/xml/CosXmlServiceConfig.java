// Stand-in for Tencent COS CosXmlServiceConfig: the region a COS client talks to.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    final String region;

    private CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
    }

    public static class Builder {
        private String region;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean isHttps) {
            // The local store is reached without a network, so the scheme changes nothing.
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
