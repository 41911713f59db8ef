/*
 * Implements the user service that ARouter registers at "/user/service". It reports login state
 * from UserPrefs, opens settings or the account flow through the Context saved by init, and posts
 * a "sync_success" event on LiveEventBus.
 */
package com.mi.global.user.service

import android.content.Context
import app.ui.helpers.UserPrefs
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.service.user.UserService
import com.mi.global.user.ui.SettingActivity

@Route(path = "/user/service")
class UserServiceImpl : UserService {
    private var context: Context? = null
    override fun hasLogin(): Boolean {
        return UserPrefs.accessor.isUserVerified()
    }

    /**
     * Needs init to have stored a BaseActivity first, because the unchecked cast throws if the
     * context is null or of any other type.
     */
    override fun gotoLogin() {
        (context as BaseActivity).gotoAccount()
    }

    override fun launchSettingActivity() {
        context?.let {
            SettingActivity.launch(it)
        }
    }

    override fun init(context: Context?) {
        this.context = context
    }

    override fun syncSuccess() {
        LiveEventBus.get<Any>("sync_success").post(null)
    }
}
