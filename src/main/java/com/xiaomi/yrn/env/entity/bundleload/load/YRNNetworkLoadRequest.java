package com.xiaomi.yrn.env.entity.bundleload.load;

/**
 * Downloads a bundle zip from the bundle server.
 */
public class YRNNetworkLoadRequest extends YRNLoadRequest {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return super.toString() + "{url='" + url + "'}";
    }
}
