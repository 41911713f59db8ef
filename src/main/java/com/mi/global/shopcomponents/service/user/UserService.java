/*
 * ARouter provider interface for checking login state, starting login or settings, and signalling
 * a successful sync.
 */
package com.mi.global.shopcomponents.service.user;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface UserService extends IProvider {
    boolean hasLogin();

    void gotoLogin();

    void syncSuccess();

    void launchSettingActivity();
}
