/*
 * Callback that reports the scroll delta, the direction and whether the header is pinned.
 */
package com.mi.global.bbs.inter;

public interface StickyScrollCallBack {
    void onScrollChanged(int scrollDelta, boolean isDown, boolean isHeadPin);
}
