package com.xiaomi.yrn.env.entity.bundleload.load;

/**
 * Loads a bundle zip shipped in the app's assets.
 */
public class YRNAssetsLoadRequest extends YRNLoadRequest {
    private String builtInPath;

    /**
     * The zip's path inside the assets.
     */
    public String getBuiltInPath() {
        return builtInPath;
    }

    public void setBuiltInPath(String builtInPath) {
        this.builtInPath = builtInPath;
    }

    @Override
    public String toString() {
        return super.toString() + "{builtInPath='" + builtInPath + "'}";
    }
}
