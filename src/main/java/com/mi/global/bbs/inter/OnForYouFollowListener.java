/*
 * Callback carrying a list position, an id and whether to follow.
 */
package com.mi.global.bbs.inter;

public interface OnForYouFollowListener {
    void onFollow(int position, String id, boolean follow);
}
