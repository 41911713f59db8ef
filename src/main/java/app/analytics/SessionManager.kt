/*
 * Keeps a session id, which is its creation time in milliseconds, saved in preferences, and renews
 * it from activity lifecycle callbacks registered on the Application. A new id is made after more
 * than 30 seconds in the background, on app start when more than 30 seconds have passed since the
 * last exit, and after every 30 minutes of foreground use through a self-repeating handler
 * message. Each new session also clears CampaignTracker, so attribution lasts only as long as the
 * session. The state sits in companion fields that the single instance and the handler share.
 */
package app.analytics

import analytics2.PageTracker
import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.mi.global.shopcomponents.ShopApp
import com.xiaomi.passport.ui.page.AccountLoginActivity
import com.xiaomi.passport.ui.view.AnimateScrollLinerLayout
import com.mi.util.PrefUtils
import res.ResIds

internal class SessionManager private constructor() {

    private fun createSession() {
        //根据时间戳 每次创建session
        sessionId = "${System.currentTimeMillis()}"
        PrefUtils.putString(ShopApp.getInstance(), spKeySessionId, sessionId)
        // Any campaign values parsed before this call are lost. Callers that parse a launch URI
        // must therefore renew the session first.
        CampaignTracker.instance.clearCampaign()
    }

    fun getCurrentSessionId(): String? {
        return sessionId
    }

    init {
        // 第一次生成session 如果sp中存在则赋值给本地，针对应用被非正常杀掉的情况
        sessionId = PrefUtils.getString(ShopApp.getInstance(), spKeySessionId, "")
        if (TextUtils.isEmpty(sessionId)) {
            createSession()
            Log.i(TAG, "init--->{$sessionId}")
        }
        sessionHandler = SessionHandler()
    }

    fun registerSessionCallbacks(application: Application) {
        // 注册系统级别的Activity生命周期回调
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            private var startedActivityCount = 0

            private var created: Boolean = false

            // Removing the messages also stops the 30-minute foreground timer during the pause. If
            // another activity resumes within 300 ms, the background flag is never set. If the app
            // stays away for 30 s, the second message creates a new session.
            override fun onActivityPaused(activity: Activity) {
                //移除失活消息，重新激活消息
                sessionHandler?.removeCallbacksAndMessages(null)
                stopTime = System.currentTimeMillis()
                val msg300 = sessionHandler?.obtainMessage() ?: Message()
                msg300.what = MSG_APP_TO_BACKGROUND
                sessionHandler?.sendMessageDelayed(msg300, 300)

                val msg30000 = sessionHandler?.obtainMessage() ?: Message()
                msg30000.what = MSG_RESET_SESSION_BACKGROUND
                sessionHandler?.sendMessageDelayed(msg30000, 30 * 1000.toLong())
                Log.i(TAG, "onActivityPaused--->{${activity.componentName}}{$sessionId}")

            }

            /**
             * 之后Activity会调用onResumed方法，标志着：Activity已经处于前台，是活动的
             * （被覆盖和重新回到前台都会执行）如果此时失活标志为true，则说明，当前Activity从Activity栈底回到了栈顶，
             * 再次可以进行交互了，此时判断是否超过30秒来重置SessionID
             */
            override fun onActivityResumed(activity: Activity) {
                // This cancels any pending background messages and the 30-minute message. Example:
                // after a 10 s pause, isInBackground is true from the 300 ms message, but 10 s is
                // under 30 s, so the id is kept.
                sessionHandler?.removeCallbacksAndMessages(null)
                if (isInBackground) {
                    if (System.currentTimeMillis() - stopTime > 30 * 1000) {
                        createSession()
                    }
                }
                //不论，用户是否退到后台，是否超过30秒
                isInBackground = false

                // This restarts the 30-minute timer from this resume, so it fires only after 30
                // minutes without a pause.
                val msg = sessionHandler?.obtainMessage() ?: Message()
                msg.what = MSG_RESET_SESSION
                sessionHandler?.sendMessageDelayed(
                    msg,
                    MSG_RESET_SESSION_DELAYED
                )
                Log.i(TAG, "onActivityResumed--->{${activity.componentName}}{stopTime："+stopTime+"}{$sessionId}")

                // After one second, scrolls the login screen's root container by the amount its
                // first child is taller than the container, which brings the bottom into view.
                // Nothing happens when the content fits.
                if(activity is AccountLoginActivity){
                    val constraintLayout = activity.findViewById<AnimateScrollLinerLayout>(ResIds.root_container)
                    constraintLayout?.postDelayed( {
                        if (constraintLayout.childCount > 0) {
                            val diff = constraintLayout.getChildAt(0).height - constraintLayout.height
                            if (diff > 0) {
                                constraintLayout.smoothScrollBy(0, diff)
                            }
                        }
                    },1000)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                Log.i(TAG, "onActivitySaveInstanceState--->{${activity.componentName}}{$sessionId}")
            }

            override fun onActivityDestroyed(activity: Activity) {
                // The activity is matched by its simple class name, so renaming that class turns
                // this branch off. Nulling the handler ends the 30-minute chain. onActivityStarted
                // or the creation of LaunchActivity builds a new handler.
                if(TextUtils.equals(activity::class.simpleName,"MainTabActivity")){
                    PrefUtils.putLong(activity,spKeyExitTime, System.currentTimeMillis())
                    sessionHandler?.removeCallbacksAndMessages(null)
                    sessionHandler = null
                }
                Log.i(TAG, "onActivityDestroyed--->{${activity.componentName}}{$sessionId}")
                created = false
            }

            override fun onActivityStarted(activity: Activity) {
                // A count of zero means no activity was started, so the app is coming back to the
                // foreground. This is where an expired session gets renewed.
                if (startedActivityCount == 0) {
                    refreshSessionIfExpired(activity)
                    if (sessionHandler == null) {
                        sessionHandler = SessionHandler()
                    }
                }
                startedActivityCount++

                Log.i(TAG, "onActivityStarted--->{${activity.componentName}}{$sessionId}")

            }

            override fun onActivityStopped(activity: Activity) {
                // Reaching zero means no activity is started. That moment is stored as the exit
                // time that refreshSessionIfExpired later compares against.
                startedActivityCount--
                if (startedActivityCount == 0) {
                    PrefUtils.putLong(activity,spKeyExitTime,System.currentTimeMillis())
                }


                Log.i(TAG, "onActivityStopped--->{${activity.componentName}}{$sessionId}")
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Matched by simple class name. The session is checked before the trackers are
                // cleared and the URI is parsed, because renewing the session clears campaign
                // values and would drop any just parsed.
                if (TextUtils.equals(activity::class.simpleName,"LaunchActivity")) {
                    refreshSessionIfExpired(activity)
                    isInBackground = false
                    CampaignTracker.instance.clearCampaign()
                    EventTracker.instance.clearState()
                    PageTracker.instance.reset()
                    val uri:Uri? =activity.intent.data
                    if(uri!=null){
                        CampaignTracker.instance.parseLaunchUri(uri)
                    }
                    if (sessionHandler == null) {
                        sessionHandler = SessionHandler()
                    }
                }
                Log.i(TAG, "onActivityCreated--->{${activity.componentName}}{$sessionId}")
                created = false
            }
        })
    }

    /**
     * 超时
     *
     * @param activity
     */
    fun refreshSessionIfExpired(activity: Activity) {
        // With no stored exit time, the default is now, so the difference is 0 and no new session
        // is made. Example: an exit stored at 1,000,000 ms and a check at 1,045,000 ms differ by
        // 45,000 ms, which is over 30,000, so a new id is created.
        val currentTime = System.currentTimeMillis()
        val exitTime =  PrefUtils.getLong(activity,spKeyExitTime, currentTime)
        if (currentTime - exitTime > SESSION_INVAILED) {
            createSession()
            // Stored so that a second check during the same launch keeps the session just created.
            PrefUtils.putLong(activity, spKeyExitTime, currentTime)
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so it
     * must be built on a thread that has one.
     */
    class SessionHandler : Handler() {
        /**
         * super.dispatchMessage runs first. The switch then acts on the three message codes and
         * ignores all others.
         */
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            when (msg.what) {
                MSG_APP_TO_BACKGROUND -> {
                    isInBackground = true
                    //后台
                    Log.i(TAG, "MSG_APP_TO_BACKGROUND--->{$sessionId}")
                }
                MSG_RESET_SESSION_BACKGROUND -> {
                    instance?.createSession()
                    Log.i(TAG, "MSG_RESET_SESSION_BACKGROUND--->{$sessionId}")
                }
                // The message reposts itself through the current sessionHandler, so a new session
                // starts every 30 minutes. This continues until a pause or resume removes the
                // message or the handler is set to null.
                MSG_RESET_SESSION -> {
                    instance.createSession()
                    Log.i(TAG, "MSG_RESET_SESSION--->{$sessionId}")
                    val msg = sessionHandler?.obtainMessage() ?: Message()
                    msg.what = MSG_RESET_SESSION
                    sessionHandler?.sendMessageDelayed(
                        msg,
                        MSG_RESET_SESSION_DELAYED
                    )
                }
                else -> {

                }
            }
        }
    }


    companion object {

        private const val TAG = "OneTrackSessionManager"

        private const val spKeySessionId = "sp_key_session_id"

        private const val spKeyExitTime = "sp_key_exit_time"

        /**
         * 30 seconds, the limit used by refreshSessionIfExpired. onActivityPaused and
         * onActivityResumed write the same span as literals.
         */
        private const val SESSION_INVAILED = 30 * 1000L

        private const val MSG_RESET_SESSION = 1

        private const val MSG_APP_TO_BACKGROUND = 2

        private const val MSG_RESET_SESSION_BACKGROUND = 3

        /**
         * 30 minutes, which is 1,800,000 ms.
         */
        private const val MSG_RESET_SESSION_DELAYED = 30 * 60 * 1000L

        /**
         * Time of the latest onActivityPaused. onActivityResumed measures the time away against
         * it.
         */
        @JvmStatic
        private var stopTime: Long = 0

        @JvmStatic
        private var sessionId: String? = null

        /**
         * Set 300 ms after a pause, and cleared on resume or when LaunchActivity is created.
         */
        @JvmStatic
        private var isInBackground: Boolean = false

        @JvmStatic
        private val lazyInstance: Lazy<SessionManager> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SessionManager()
        }

        val instance: SessionManager by lazyInstance

        @JvmStatic
        private var sessionHandler: SessionHandler? = null

    }

}
