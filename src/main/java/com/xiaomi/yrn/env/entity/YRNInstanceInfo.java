package com.xiaomi.yrn.env.entity;

/**
 * A loaded bundle with the number of views showing it and whether a newer version waits to
 * replace it (dirty).
 */
public abstract class YRNInstanceInfo {
    protected YRNBundleInfo bundleInfo;
    private int count;
    private volatile boolean dirty;

    public YRNBundleInfo getBundleInfo() {
        return bundleInfo;
    }

    public void setBundleInfo(YRNBundleInfo bundleInfo) {
        this.bundleInfo = bundleInfo;
    }

    public synchronized int getCount() {
        return count;
    }

    public synchronized void incrementCount() {
        count++;
    }

    /**
     * Never goes below 0.
     */
    public synchronized void decrementCount() {
        if (count > 0) {
            count--;
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
