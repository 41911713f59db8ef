/*
 * Delegates to the user service wrapper to open the settings screen, then reports result 0.
 */
package com.mi.global.shopcomponents.command;

import com.mi.global.shopcomponents.service.user.wrap.UserServiceImplWrap;

public class MiSettingCommand extends MiCommand {
    public void openSettingPage() {
        UserServiceImplWrap.INSTANCE.launchSettingActivity();
        sendResult(0);
    }
}
