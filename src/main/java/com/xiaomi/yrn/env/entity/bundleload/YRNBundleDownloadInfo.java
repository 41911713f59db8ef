package com.xiaomi.yrn.env.entity.bundleload;

import java.io.Serializable;

/**
 * What a finished bundle download reports; the default download reports none (null).
 */
public class YRNBundleDownloadInfo implements Serializable {
}
