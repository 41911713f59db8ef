/*
 * Gives the YRN runtime fixed settings: the common module name, the JS entry path, the bundle file
 * name, and the built-in bundle info path, which ShopApp.isUserTest() selects. It also supplies
 * the React packages to register.
 */
package app.rn;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.shell.MainReactPackage;
import com.mi.global.shop.rn.MiReactPackage;
import com.mi.global.shopcomponents.ShopApp;
import com.xiaomi.yrn.env.api.outer.IYRNInfoProvider;

import app.rnpackages.ExtraReactPackages;

import java.util.ArrayList;
import java.util.List;

public class RnInfoProvider implements IYRNInfoProvider {
    @Override
    public String getCommonModuleName() {
        return "common";
    }

    @Override
    public String getAssetsBuiltInBundleJsonPath() {
        // 内置bundle的assets存放路径
        return ShopApp.isUserTest()?"builtin_bundles_skytree_dev/bundleInfo.json":
                "builtin_bundles_skytree/bundleInfo.json";
    }

    @Override
    public String getJSMainModulePath() {
        return "index.android";
    }

    /**
     * Builds a new list on each call, with MainReactPackage and MiReactPackage first and then
     * whatever ExtraReactPackages supplies, in that order.
     */
    @Override
    public List getReactPackages() {
        List packages = new ArrayList<>();
        packages.add(new MainReactPackage());
        packages.add(new MiReactPackage());
        packages.addAll(ExtraReactPackages.INSTANCE.getPackages());
        return packages;
    }

    @Override
    public String getBundleFileName(String module) {
        return "index.android.bundle";
    }

    @Override
    public WritableMap getBizInjectJSGlobalMap(String module) {
        return null;
    }

    @Override
    public boolean isSingleFullBundle() {
        return false;
    }

    @Override
    public boolean isEnableRN() {
        return true;
    }

    /**
     * Returns a new empty list on each call, so no bundle is named for preloading.
     */
    @Override
    public List getPreLoadBundle() {
        return new ArrayList();
    }
}
