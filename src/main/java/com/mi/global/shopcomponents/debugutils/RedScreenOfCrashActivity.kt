/*
 * Crash screen that gets everything it shows through Intent extras. newIntent turns the throwable
 * into a stack trace string and puts it, the thread name and the AppData into the Intent. onCreate
 * reads them back, builds a shareable report and lays out the title, the Share button and a
 * scrolling, selectable trace in code, with no layout file.
 */
package com.mi.global.shopcomponents.debugutils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * The red crash screen of test builds: tells which thread crashed and shows the stack trace,
 * with a button that shares that text.
 */
class RedScreenOfCrashActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so the texts below still build; the title would
        // then read "crashed in  thread".
        val threadName = intent.getStringExtra(EXTRA_THREAD_NAME) ?: ""
        val stackTrace = intent.getStringExtra(EXTRA_STACK_TRACE) ?: ""
        // The typed getParcelableExtra is deprecated on newer API levels, hence the suppression.
        @Suppress("DEPRECATION")
        val appData = intent.getParcelableExtra<AppData>(EXTRA_APP_DATA)
        // Without AppData the report is plain text. With it, the trace string is wrapped as the
        // message of a new Throwable, since only the text crossed the Intent and not the original
        // throwable.
        val report = if (appData != null) {
            DebugUtils.generateTextToShare(appData, threadName, Throwable(stackTrace))
        } else {
            "Crashed in $threadName thread\n$stackTrace"
        }

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.rgb(0xB7, 0x1C, 0x1C))
        val title = TextView(this)
        title.setTextColor(Color.WHITE)
        title.textSize = 20f
        // Falls back to the package name when no AppData arrived.
        title.text = "${appData?.name ?: packageName} crashed in $threadName thread"
        root.addView(title)
        val share = Button(this)
        share.text = "Share"
        // Shares the full report built above, not only the stack trace shown on screen.
        share.setOnClickListener {
            val send = Intent(Intent.ACTION_SEND)
            send.type = "text/plain"
            send.putExtra(Intent.EXTRA_TEXT, report)
            startActivity(Intent.createChooser(send, "Share"))
        }
        root.addView(share)
        val scroll = ScrollView(this)
        val trace = TextView(this)
        trace.setTextColor(Color.WHITE)
        trace.setTextIsSelectable(true)
        trace.text = stackTrace
        scroll.addView(trace)
        // Zero height with weight 1 lets the trace take all the height left under the title and
        // the button.
        root.addView(scroll, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
    }

    /**
     * The extra keys are private, so newIntent is the only way to fill them, and the keys stay in
     * step with onCreate.
     */
    companion object {
        private const val EXTRA_THREAD_NAME = "thread_name"
        private const val EXTRA_STACK_TRACE = "stack_trace"
        private const val EXTRA_APP_DATA = "app_data"

        /** The crash screen in a new task, since the crashed screen's task is going away. */
        fun newIntent(context: Context, threadName: String, throwable: Throwable, appData: AppData): Intent {
            val intent = Intent(context, RedScreenOfCrashActivity::class.java)
            // NEW_TASK is needed to start from a non-activity context; CLEAR_TASK removes the
            // other activities of the new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra(EXTRA_THREAD_NAME, threadName)
            // The throwable is stored as its stack trace string.
            intent.putExtra(EXTRA_STACK_TRACE, Log.getStackTraceString(throwable))
            // AppData has to be Parcelable here, because onCreate reads it with
            // getParcelableExtra.
            intent.putExtra(EXTRA_APP_DATA, appData)
            return intent
        }
    }
}
