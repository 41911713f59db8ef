/*
 * Callback that passes the newly selected tab position.
 */
package com.mi.global.bbs.inter;

public interface OnTabChangeListener {
    void onSetPosition(int position);
}
