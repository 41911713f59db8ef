/*
 * Base activity that inflates a data-binding layout and runs a fixed startup order in onCreate:
 * pre-content hook, super.onCreate, window setup, ARouter injection, binding inflation and
 * display, view setup, then an optional first load. Subclasses supply the layout id, initView and
 * loadData, and can observe LiveData tied to this activity's lifecycle.
 */
package com.mi.global.shopcomponents.activity

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.launcher.ARouter
import app.click.ClickListener

/*
 * 封装DataBinding和ViewModel的公共 Activity;
 * DataBinding 是必要的，传入BindingView布局;
 * ViewModel 集成挪到 子类去做;
 * */
abstract class CommonBaseActivity<M : ViewDataBinding> : BaseActivity(), ClickListener {

    // 默认为true
    open val autoRefresh = true;

    /**
     * Assigned only in onCreate, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bindingView: M
        protected set

    abstract fun getLayoutId(): Int

    protected fun <T> LiveData<T>.observeLiveData(block: (T) -> Unit) {
        observe(this@CommonBaseActivity) { block(it) }
    }

    /** The same, with the live data as first argument and the value handed to block. */
    protected fun <T> observeData(liveData: LiveData<T>, block: (T) -> Unit) {
        liveData.observe(this) { block(it) }
    }

    open fun getContentViewBef() {}

    open fun initWindow() {}

    open override fun onClick(view: View?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, ARouter injection and inflation, so bindingView and injected
        // fields aren't ready here.
        getContentViewBef()
        super.onCreate(savedInstanceState)
        initWindow()
        ARouter.getInstance().inject(this)
        bindingView = DataBindingUtil.inflate(layoutInflater, getLayoutId(), null, false)
        setCustomContentView(bindingView.root)
        initView()
        // Overriding autoRefresh to false skips this initial loadData(true) call.
        if (autoRefresh) loadData(true)
    }

    abstract fun initView()
    abstract fun loadData(isRefresh: Boolean)
}
