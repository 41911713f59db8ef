/*
 * Lets a web page trigger account actions: login calls gotoAccount on a WebActivity that is not
 * finishing, either the command's own context or, when that is the Application, the tracker's
 * current activity, and logout delegates to AccountManager.
 */
package com.mi.global.shop.command;

import android.app.Activity;
import android.app.Application;

import com.mi.global.shop.activitytracker.ActivityTracker;
import com.mi.global.shop.activity.WebActivity;
import com.mi.global.shop.xmsf.account.AccountManager;

public class MiAccountCommand extends MiCommand {

    public void login() {
        if (context instanceof Application) {
            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            if (activity instanceof WebActivity && !activity.isFinishing()) {
                ((WebActivity) activity).gotoAccount();
            }
        } else if ((context instanceof WebActivity) && !((WebActivity) context).isFinishing()) {
            ((WebActivity) context).gotoAccount();
        }
    }

    public void logout() {
        AccountManager.getInstance().logout();
    }
}
