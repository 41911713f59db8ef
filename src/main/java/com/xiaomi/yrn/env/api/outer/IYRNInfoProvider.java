package com.xiaomi.yrn.env.api.outer;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.WritableMap;

import java.util.List;

/**
 * 这个接口主要描述了bundle信息、RN开关等配置
 */
public interface IYRNInfoProvider {

    /**
     * 提供业务注入的JS全局变量
     */
    WritableMap getBizInjectJSGlobalMap(String bizName);

    /**
     * 指定全量包bundle文件名字
     */
    String getBundleFileName(String bizName);

    /**
     * 获取Common的bundle名字
     */
    String getCommonModuleName();

    /**
     * 获取JS的入口文件位置
     */
    String getJSMainModulePath();

    /**
     * 加载业务侧的Module进来
     */
    List<ReactPackage> getReactPackages();

    /**
     * 获取提前加载bundle名字的list
     */
    List<String> getPreLoadBundle();

    /**
     * 返回当前App是否打开了单bundle支持
     */
    boolean isSingleFullBundle();

    /**
     * 返回包信息json的位置，用来做内置包注入的
     */
    String getAssetsBuiltInBundleJsonPath();

    /**
     * 返回当前模块是否开启了RN
     */
    boolean isEnableRN();
}
