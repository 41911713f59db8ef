/*
 * Keeps a UserCenterViewModel in step with account changes, listening to AccountManager from
 * ON_CREATE until ON_DESTROY. On login it refreshes the model and notifies the store service. On
 * logout it clears the cache and refreshes only if the region has not changed.
 */
package app.home

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import account.UserCenterViewModel
import app.locale.RegionManager
import account.AccountManager
import com.mi.global.shopcomponents.service.store.wrap.StoreServiceImplWrap

class LoginObserver(private val viewModel: UserCenterViewModel) : AccountManager.LoginListener,
    LifecycleObserver {

    /**
     * Holds the region seen at construction, replaced when a logout finds a different region.
     */
    private var lastLoginName: String = RegionManager.region

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun addLoginListener() {
        AccountManager.getInstance().addLoginListener(this)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun removeLoginListener() {
        AccountManager.getInstance().removeLoginListener(this)
    }

    override fun onLogin(passToken: String?, userId: String?, username: String?) {
        viewModel.forceRefresh()
        StoreServiceImplWrap.notifyLogin("")
    }

    override fun onLogout() {
        viewModel.clearCache()
        // After a region change the refresh is skipped and the new region is remembered, so the
        // next logout in that region refreshes.
        if (TextUtils.equals(lastLoginName, RegionManager.region)) {
            viewModel.forceRefresh()
        } else {
            lastLoginName = RegionManager.region
        }

        StoreServiceImplWrap.notifyLogOut("")
    }


    override fun onUserInfoUpdate(
        username: String?,
        userId: String?,
        passToken: String?,
        code: Int,
        nickname: String?
    ) {

    }

}
