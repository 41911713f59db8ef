/*
 * Plain mutable bean with a no-argument constructor and setters, the shape Gson fills from the
 * server's JSON in the SDK's default wire format. Its field names must match the JSON keys for
 * that mapping to work. No code value is checked here.
 */
package com.xiaomi.yrn.env.entity.bundleload;

import java.io.Serializable;

/**
 * The bundle server's answer: a result code, the server's trace id and the bundle list.
 */
public class YRNBundleResponseBean implements Serializable {
    private int code;
    private String traceId;
    private YRNBundleResponseInfoBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public YRNBundleResponseInfoBean getData() {
        return data;
    }

    public void setData(YRNBundleResponseInfoBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "{code=" + code + ", traceId='" + traceId + "', data=" + data + '}';
    }
}
