/*
 * Base fragment that builds its view through the subclass's createView and, on a fresh start only,
 * then calls initView and loadData(false) in that order. Visibility signals come from
 * setUserVisibleHint and onHiddenChanged, and also from onResume and onPause when
 * LocaleUtils.isCustomLocaleEnabled() is true. All of them share lastToggleTime, so a signal
 * within 300 ms of the last accepted one is dropped. Accepted signals go to updateVisibility,
 * which calls onVisibilityChanged when the tracked state flips, or again while pendingRefresh is
 * true, and re-arms pendingRefresh 100 ms later.
 */
package com.mi.global.shopcomponents.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import app.click.ClickListener
import app.util3.LocaleUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class LazyLoadFragment2<VB> : BaseFragment(), ClickListener {

    protected var binding: VB? = null
    private var lastToggleTime = 0L
    private var loadJob: Job? = null
    private var userVisible = true
    private var visible = false

    val isUserVisible: Boolean
        get() = userVisible

    var pendingRefresh = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With saved state no view is returned, so a recreated fragment skips createView, initView
        // and loadData.
        return if (savedInstanceState == null) {
            createView(inflater, container)
        } else {
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            initView()
            loadData(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the binding is null until the next createView, so subclasses must not touch
        // it once the view is gone.
        binding = null
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        val visible = userVisibleHint
        val now = System.currentTimeMillis()
        val diff = now - lastToggleTime
        // Example: an accepted toggle at 1000 ms followed by one at 1200 ms gives a diff of 200,
        // so the second is ignored and userVisible and lastToggleTime stay as they were.
        if (diff > 300) {
            lastToggleTime = now
            userVisible = visible
            updateVisibility(visible)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val visible = !isHidden
        val now = System.currentTimeMillis()
        val diff = now - lastToggleTime
        if (diff > 300) {
            lastToggleTime = now
            userVisible = visible
            updateVisibility(visible)
        }
    }

    override fun onResume() {
        super.onResume()
        // Resume counts as showing only while the last accepted hint said visible.
        if (LocaleUtils.isCustomLocaleEnabled() && userVisible) {
            val now = System.currentTimeMillis()
            val diff = now - lastToggleTime
            if (diff > 300) {
                lastToggleTime = now
                updateVisibility(true)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (LocaleUtils.isCustomLocaleEnabled() && userVisible) {
            val now = System.currentTimeMillis()
            val diff = now - lastToggleTime
            if (diff > 300) {
                lastToggleTime = now
                updateVisibility(false)
            }
        }
    }

    private fun updateVisibility(visible: Boolean) {
        if (this.visible != visible) {
            this.visible = visible
            onVisibilityChanged(visible)
        } else if (pendingRefresh) {
            onVisibilityChanged(visible)
        }
        // Only the latest change re-arms pendingRefresh, 100 ms later
        loadJob?.cancel()
        loadJob = GlobalScope.launch {
            delay(100L)
            pendingRefresh = true
        }
    }

    open fun onVisibilityChanged(isVisible: Boolean) {
    }

    abstract fun createView(inflater: LayoutInflater, container: ViewGroup?): View?
    abstract fun initView()
    abstract fun loadData(refresh: Boolean)

    override fun onClick(view: View?) {
    }

    /**
     * Observes with viewLifecycleOwner, so delivery stops with the view; call only while a view
     * exists.
     */
    protected fun <T> LiveData<T>.observeData(block: T.() -> Unit) {
        observe(viewLifecycleOwner) { block(it) }
    }

    /** The same, with the live data as first argument and the value handed to block. */
    @JvmName("observeDataOf")
    protected fun <T> observeData(liveData: LiveData<T>, block: (T) -> Unit) {
        liveData.observe(viewLifecycleOwner) { block(it) }
    }
}
