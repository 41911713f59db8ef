package com.xiaomi.yrn.bundle.load.loader;

import com.xiaomi.yrn.env.entity.bundleload.load.YRNLoadRequest;

/**
 * Brings a bundle zip to the request's zip path; true on success.
 */
public interface IYRNLoader<T extends YRNLoadRequest> {
    boolean load(T request) throws Exception;
}
