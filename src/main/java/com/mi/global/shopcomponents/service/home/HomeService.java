/*
 * ARouter provider interface through which callers drive the home screen. It covers switching tabs
 * by index or page id, setting title bar alpha, visibility and color, updating the message and
 * unpaid counts, showing page and home notices, refreshing user info and tracking main-page
 * events. It also exposes the current page id. No behaviour is defined here.
 */
package com.mi.global.shopcomponents.service.home;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mi.global.shopcomponents.event.home.TitleBarAlphaEvent;
import com.mi.global.shopcomponents.event.home.TrackMainPageEvent;
import com.mi.global.shopcomponents.newmodel.NewPageMessage;
import com.mi.global.shopcomponents.newmodel.notice.NewNoticeData;
import com.mi.global.shopcomponents.newmodel.usercenter.NewUserInfoData;

public interface HomeService extends IProvider {
    void changeTab(int index, boolean isHome);

    void changeTabByPageId(String pageId, boolean isHome);

    void showCenterMessageAlert(boolean isShow);

    void updateMessageBadgeView(int update);

    void updateUnpaidView(int number);

    void setTitleBarAlpha(boolean isAlpha);

    /**
     * Overload of the boolean form above that takes the whole event object instead of a bare flag.
     */
    void setTitleBarAlpha(TitleBarAlphaEvent event);

    void setTitleBarVisible(boolean isVisible);

    void showPageNotice(NewPageMessage pageMessage);

    void refreshUserInfo(NewUserInfoData data);

    void showHomeNotice(NewNoticeData homeNotice);

    void trackMainPageEvent(TrackMainPageEvent event);

    void changeTitleBarColor(int topBackground);

    String getPageID();
}
