/*
 * Supplies the default network path's pieces: an untyped interceptor list, the bundle-info URL for
 * a YRNEnvType, and an IYRNNetBeanProvider.
 */
package com.xiaomi.yrn.env.api.outer;

import com.xiaomi.yrn.env.entity.type.YRNEnvType;

import java.util.List;

public interface IYRNNetDefaultFrameInfoProvider {

    /**
     * 返回拦截器
     */
    List getNetInterceptorList();

    /**
     * 拼接出一个完整的URL以用来进行远程的BundleInfo拉取
     */
    String getBundleNetUrl(@YRNEnvType String envType);

    /**
     * 提供远程网络请求的一些实例化对象
     */
    IYRNNetBeanProvider getNetBeanProvider();
}
