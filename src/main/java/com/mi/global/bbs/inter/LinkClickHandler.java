/*
 * Callback that receives the path of a clicked link.
 */
package com.mi.global.bbs.inter;

public interface LinkClickHandler {
    void onClickLink(String linkPath);
}
