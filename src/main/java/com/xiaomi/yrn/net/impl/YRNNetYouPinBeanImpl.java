/*
 * Adapts one backend's bundle JSON to the SDK's own bundle types, in both directions. Built-in
 * bundle lists from assets and server responses are both deserialized into the nested bean classes
 * below. convertYouPinBundleToYRN then copies each module field by field into a YRNBundleInfo,
 * turning numeric strings into ints and reading a memory flag out of the ext JSON. Outgoing
 * requests go the other way: the request bean is serialized and wrapped in a two-element JSON
 * array. The class holds no state, so each call is independent.
 */
package com.xiaomi.yrn.net.impl;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.yrn.env.api.outer.IYRNNetBeanProvider;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleRequestBean;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleResponseBean;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleResponseInfoBean;
import com.xiaomi.yrn.env.utils.YRNJsonParserUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YRNNetYouPinBeanImpl implements IYRNNetBeanProvider {

    /**
     * 将有品的Bundle信息转换为YRN需要的Bundle信息
     */
    protected List<YRNBundleInfo> convertYouPinBundleToYRN(List<MiYouPinBundleInfoBean> modules) {
        // The list is created before the null check so callers always get a non-null, possibly
        // empty list with one entry per non-null input module.
        List<YRNBundleInfo> result = new ArrayList<>();
        if (modules == null || modules.isEmpty()) {
            return result;
        }
        for (MiYouPinBundleInfoBean module : modules) {
            if (module == null) {
                // Null elements, which Gson produces for JSON nulls inside the array, are dropped
                // rather than mapped, so the output can be shorter than the input.
                continue;
            }
            YRNBundleInfo yrnBundleInfo = new YRNBundleInfo();
            yrnBundleInfo.setModule(module.getModule());
            yrnBundleInfo.setVersion(module.getVersion());
            yrnBundleInfo.setDescription(module.getDescription());
            yrnBundleInfo.setBranch(module.getBranch());
            // String concatenation means a missing moduleIdMapVersion is stored as the four-letter
            // text "null", not as a null reference.
            yrnBundleInfo.setModuleIdMapVersion("" + module.getModuleIdMapVersion());
            yrnBundleInfo.setMaketime(module.getMaketime());
            yrnBundleInfo.setMd5(module.getMd5());
            // parseInt throws on null, blank or non-numeric text such as "3a". The exception is
            // caught and the setter is skipped, so the bundle keeps whatever level YRNBundleInfo
            // starts with while the other fields are still copied.
            try {
                yrnBundleInfo.setMaxNativeApiLevel(Integer.parseInt(module.getMaxNativeApiLevel()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same fallback as the native level: "5" sets 5, and anything unparsable leaves the
            // field untouched.
            try {
                yrnBundleInfo.setMaxCommonJSApiLevel(Integer.parseInt(module.getMaxCommonJSApiLevel()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            yrnBundleInfo.setUrl(module.getUrl());
            yrnBundleInfo.setBundlePath(module.getBundlePath());
            // ext is declared as Object, so its runtime type follows the JSON. Only a JSON string
            // is parsed here; an object-valued ext, which Gson turns into a map, is ignored.
            if (module.getExt() != null && module.getExt() instanceof String) {
                try {
                    JsonObject extJson = new JsonParser().parse(module.getExt().toString()).getAsJsonObject();
                    // For ext "{\"memoryMode\":1}" resident memory becomes true, and any other
                    // number makes it false. A missing key or non-numeric value throws, the
                    // exception is caught, and the flag is not set.
                    yrnBundleInfo.setResidentMemory(extJson.get("memoryMode").getAsInt() == 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The incoming strategy is shifted up by one before storing, so 0 in the JSON becomes
            // 1 and 2 becomes 3. An absent field deserializes as 0 and therefore also ends up as
            // 1.
            yrnBundleInfo.setUpdateStrategy(module.getUpdateStrategy() + 1);
            result.add(yrnBundleInfo);
        }
        return result;
    }


    /**
     * 解析内置Bundle信息的json，并转换为标准的BundleInfo
     *
     * @param bundleInfoJsonStr assets中的json
     */
    public List<YRNBundleInfo> getAssetsBuiltinBundle(String bundleInfoJsonStr) {
        // A new Gson per call; the TypeToken subclass keeps the generic List element type so each
        // array item becomes a MiYouPinBundleInfoBean.
        Gson gson = new Gson();
        List<MiYouPinBundleInfoBean> miYouPinBundleInfoBeans = gson.fromJson(bundleInfoJsonStr, new TypeToken<List<MiYouPinBundleInfoBean>>() {
        }.getType());

        // For null or empty input Gson returns null, which the converter turns into an empty list.
        // Malformed JSON throws from fromJson and is not caught here.
        return convertYouPinBundleToYRN(miYouPinBundleInfoBeans);
    }


    /**
     * 字符串转换为网络返回的 YRNBundleResponseBean对象
     *
     * @param networkResponse 网络返回的字符串
     */
    public YRNBundleResponseBean getBeanFromNetResponseStr(String networkResponse) {
        // The result is always a new non-null bean; when parsing yields null it is returned with
        // none of its fields set.
        YRNBundleResponseBean result = new YRNBundleResponseBean();
        MiYouPinResponseBean response = YRNJsonParserUtils.parse(networkResponse, MiYouPinResponseBean.class);
        if (response != null) {
            result.setCode(response.getCode());
            result.setTraceId(response.getTraceId());
            // data may be absent even when code is present, so the code and trace id are copied
            // before data is checked.
            MiYouPinResponseInfoBean data = response.getData();
            if (data != null) {
                YRNBundleResponseInfoBean dataBean = new YRNBundleResponseInfoBean();
                dataBean.setAppName(data.getAppName());
                dataBean.setPlatform(data.getPlatform());
                try {
                    // As with the per-module levels, an unparsable maxNativeApiLevel leaves the
                    // field unset instead of failing the whole response.
                    dataBean.setMaxNativeApiLevel(Integer.parseInt(data.getMaxNativeApiLevel()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null engine version becomes the text "null" here.
                dataBean.setRnEngineVersion("" + data.getRnEngineVersion());
                // Modules go through the same conversion as built-in bundles, so a null or missing
                // module list yields an empty list.
                dataBean.setModules(convertYouPinBundleToYRN(data.getModules()));
                result.setData(dataBean);
            }
        }
        return result;

    }

    /**
     * 网络请求参数Bean转换为具体的请求字符串
     */
    public String getRequestStrFromBean(YRNBundleRequestBean request) {
        // Example: a request serializing to {"appName":"a"} produces [{},{"appName":"a"}], an
        // array whose first element is always an empty object.
        return "[{}," + YRNJsonParserUtils.toJsonString(request) + "]";
    }


    /**
     * Mirrors one module entry of the JSON. Gson fills the private fields by name, and the
     * converter reads them back through the getters.
     */
    public class MiYouPinBundleInfoBean implements Serializable {

        /**
         * bundle名称
         */
        private String module;

        /**
         * bundle版本号
         */
        private String version;

        /**
         * bundle描述
         */
        private String description;

        /**
         * bundle 打包的分支
         */
        private String branch;

        /**
         * moduleId文件的版本号
         */
        private String moduleIdMapVersion;

        /**
         * 打包时间
         */
        private String maketime;

        /**
         * bundle文件md5
         */
        private String md5;

        /**
         * 该yrn bundle支持的最高 Native api 版本号
         */
        private String maxNativeApiLevel;

        /**
         * 该yrn bundle支持的最高 commonJS api 版本号
         */
        private String maxCommonJSApiLevel;

        /**
         * bundle下载链接
         */
        private String url;

        /**
         * bundle路径
         */
        private String bundlePath;

        /**
         * Free-form extra data; the converter only consumes it when it is a JSON string carrying
         * memoryMode.
         */
        private Object ext;

        /**
         * 更新策略
         */
        private int updateStrategy;

        public String getBranch() {
            return branch;
        }

        public String getBundlePath() {
            return bundlePath;
        }

        public String getDescription() {
            return description;
        }

        public Object getExt() {
            return ext;
        }

        public String getMaketime() {
            return maketime;
        }

        public String getMaxCommonJSApiLevel() {
            return maxCommonJSApiLevel;
        }

        public String getMaxNativeApiLevel() {
            return maxNativeApiLevel;
        }

        public String getMd5() {
            return md5;
        }

        public String getModule() {
            return module;
        }

        public String getModuleIdMapVersion() {
            return moduleIdMapVersion;
        }

        public int getUpdateStrategy() {
            return updateStrategy;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public void setBranch(String branch) {
            this.branch = branch;
        }

        public void setBundlePath(String bundlePath) {
            this.bundlePath = bundlePath;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExt(Object ext) {
            this.ext = ext;
        }

        public void setMaketime(String maketime) {
            this.maketime = maketime;
        }

        public void setMaxCommonJSApiLevel(String maxCommonJSApiLevel) {
            this.maxCommonJSApiLevel = maxCommonJSApiLevel;
        }

        public void setMaxNativeApiLevel(String maxNativeApiLevel) {
            this.maxNativeApiLevel = maxNativeApiLevel;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public void setModuleIdMapVersion(String moduleIdMapVersion) {
            this.moduleIdMapVersion = moduleIdMapVersion;
        }

        public void setUpdateStrategy(int updateStrategy) {
            this.updateStrategy = updateStrategy;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Mirrors the data object of a server response: app-level fields plus the module list.
     */
    public class MiYouPinResponseInfoBean implements Serializable {

        private String appName;
        private String platform;
        private String maxNativeApiLevel;
        private String rnEngineVersion;
        /**
         * The element type comes from the generic declaration, so Gson builds
         * MiYouPinBundleInfoBean entries for this list.
         */
        private List<MiYouPinBundleInfoBean> modules;

        public String getAppName() {
            return appName;
        }

        public String getMaxNativeApiLevel() {
            return maxNativeApiLevel;
        }

        public List<MiYouPinBundleInfoBean> getModules() {
            return modules;
        }

        public String getPlatform() {
            return platform;
        }

        public String getRnEngineVersion() {
            return rnEngineVersion;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setMaxNativeApiLevel(String maxNativeApiLevel) {
            this.maxNativeApiLevel = maxNativeApiLevel;
        }

        public void setModules(List<MiYouPinBundleInfoBean> modules) {
            this.modules = modules;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setRnEngineVersion(String rnEngineVersion) {
            this.rnEngineVersion = rnEngineVersion;
        }
    }

    /**
     * Top-level server envelope; code defaults to 0 and data to null when the JSON omits them.
     */
    public class MiYouPinResponseBean implements Serializable {

        private String traceId;
        private int code;
        private MiYouPinResponseInfoBean data;

        public int getCode() {
            return code;
        }

        public MiYouPinResponseInfoBean getData() {
            return data;
        }

        public String getTraceId() {
            return traceId;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(MiYouPinResponseInfoBean data) {
            this.data = data;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }
    }
}
