/*
 * Callback with no arguments, fired when a comment is clicked.
 */
package com.mi.global.bbs.inter;

public interface OnCommentClickListener {
    void onCommentClick();
}
