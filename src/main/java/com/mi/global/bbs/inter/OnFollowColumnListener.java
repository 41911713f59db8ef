/*
 * Callback carrying a list position, a column id and the follow state.
 */
package com.mi.global.bbs.inter;

public interface OnFollowColumnListener {
    void onFollowColumn(int position, String columnId, boolean follow);
}
