/*
 * Callback asking for a menu refresh, flagging whether the message count changed.
 */
package com.mi.global.bbs.inter;

public interface MenuDataNotifiable {
    void onRefreshMenu(boolean msgCountChanged);
}
