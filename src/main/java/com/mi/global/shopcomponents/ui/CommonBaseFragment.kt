/*
 * Base fragment that inflates a data-binding layout from layoutId, runs initView and
 * loadData(true) only on a fresh creation, and funnels both hide/show and user-visible-hint
 * changes into onShowStatusChanged. Both entry points share lastToggleTime, so a change arriving
 * within 300 ms of the last accepted one from either source is dropped. The binding is held from
 * onCreateView until onDestroyView.
 */
package com.mi.global.shopcomponents.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.click.ClickListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 实现默认的点击事件处理
 */
abstract class CommonBaseFragment<VB : ViewDataBinding> : BaseFragment(), ClickListener {

    /**
     * Pending job that sets updateEnabled back to true 100 ms after each status update; every new
     * update cancels the previous job first.
     */
    private var statusJob: Job? = null

    /**
     * Time in ms of the last accepted toggle, shared by onHiddenChanged and setUserVisibleHint.
     */
    private var lastToggleTime:Long = 0
    private var hasShown = false
    private var isShowing = false
    /**
     * When true, a repeated report of the same visibility still triggers onShowStatusChanged.
     */
    private var updateEnabled = true

    @get:LayoutRes
    abstract val layoutId: Int

    private var _binding: VB? = null

    /**
     * 用于与视图交互的绑定类
     */
    protected val binding: VB?
        get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view: View? = null
        // Inflates only on a fresh creation; when state is restored this returns null, so no view
        // is created.
        if (savedInstanceState == null) {
            // Inflates with no parent and without attaching, using the activity's inflater rather
            // than the one passed in.
            _binding = DataBindingUtil.inflate(requireActivity().layoutInflater, layoutId, null, false)
            view = _binding?.root
        }
        return view
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here so the binding does not outlive the view; the binding getter returns null
        // from now on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            initView()
            loadData(isFirst = true)
        }
    }

    abstract fun initView()

    abstract fun loadData(isFirst: Boolean)

    /**
     * 在view可见性改变时被调用
     */
    open fun onShowStatusChanged(isShowing: Boolean) {

    }

    /**
     * 处理view可见性变化的都在这里统一处理
     */
    private fun updateShowStatusInfo(isShowing: Boolean) {
        // Example: already showing and told to show again, the callback still fires when
        // updateEnabled is true and is skipped when it is false.
        if (this.isShowing != isShowing) {
            this.isShowing = isShowing
            onShowStatusChanged(isShowing)
            if (isShowing) {
                hasShown = true
            }
        } else {
            if (updateEnabled) {
                onShowStatusChanged(isShowing)
            }
        }
        // Because each call reschedules, updateEnabled is forced back to true 100 ms after the
        // latest update, even if a caller turned it off.
        statusJob?.cancel()
        statusJob = GlobalScope.launch {
            delay(100)
            setUpdateEnabled(true)
        }
    }

    /**
     * 设置可见状态未变化时是否仍回调onShowStatusChanged
     */
    fun setUpdateEnabled(updateEnabled: Boolean) {
        this.updateEnabled = updateEnabled
    }

    /**
     * Fragment隐藏状态改变时调用，300ms内的重复切换会被忽略
     */
    @CallSuper
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val isShown = !isHidden
        val currentMills = System.currentTimeMillis()
        // Example: toggles at 1000 ms and 1200 ms, the second is dropped since 200 is not over
        // 300, and isShowing keeps its old value.
        if (currentMills - lastToggleTime > 300) {
            lastToggleTime = currentMills
            updateShowStatusInfo(isShown)
        }
    }

    /**
     * 设置Fragment是否可见时被调用
     */
    @CallSuper
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reads the hint back from the superclass instead of using the argument.
        val isShown = userVisibleHint
        val currentMills = System.currentTimeMillis()
        if (currentMills - lastToggleTime > 300) {
            lastToggleTime = currentMills
            if (hasShown) {
                hasShown = true
            }
            updateShowStatusInfo(isShown)
        }
    }

    /**
     * 默认单击处理，子类按需覆盖
     */
    override fun onClick(view: View?) {}

    protected fun <T> LiveData<T>.observeLiveData(block: (T) -> Unit){
        // Tied to viewLifecycleOwner, so it must be called once the view exists, and the observer
        // is removed when the view is destroyed.
        observe(viewLifecycleOwner) { block(it) }
    }

}
