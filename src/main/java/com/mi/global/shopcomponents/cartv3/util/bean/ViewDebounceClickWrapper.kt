/*
 * Wraps a view so its clicks pass through a one-second debounce, then go to either a callback or a
 * Flow. Released wrappers are kept in a shared singly linked pool of at most ten, guarded by one
 * lock. Callers take a wrapper with obtain, and recycle clears its view and listener and pushes it
 * back.
 */
package com.mi.global.shopcomponents.cartv3.util.bean

import android.os.SystemClock
import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onEach

/**
 * 优化view点击防抖逻辑
 *
 * 通过对象池重复利用，节省内存
 */
class ViewDebounceClickWrapper<T: View> private constructor(private var mView: T?) {
    private var triggerTime = 0L
    /**
     * Returns true for a click less than 1000 ms after the last accepted one. Only accepted clicks
     * move triggerTime, so rejected taps don't extend the window.
     */
    fun isFastClick():Boolean{
        val currentTime = SystemClock.elapsedRealtime()
        val timeElsped = currentTime - triggerTime
        val isFastClick = timeElsped < FAST_CLICK_THRESHOLD
        if (!isFastClick){
            triggerTime = currentTime
        }
        return isFastClick
    }

    private var next: ViewDebounceClickWrapper<View>? = null

    fun setOnDebounceClickListener(block: (callback: () -> Unit) -> Unit){
        val view = this.mView ?: throw IllegalStateException("mView不可为空")
        view.setOnClickListener {
            if (!isFastClick()){
                // The block receives recycle as its callback, so the handler can return the
                // wrapper to the pool.
                block({ recycle() })
            }
        }
    }

    fun debounceClickFlow(block: ()->Unit) = callbackFlow <Unit> {
        val view = this@ViewDebounceClickWrapper.mView!!
        view.setOnClickListener { if (!isFastClick()) trySend(Unit) }
        // Runs when collection ends, removing the listener and recycling the wrapper.
        awaitClose {
            this@ViewDebounceClickWrapper.mView!!.setOnClickListener(null)
            recycle()
        }
    }.onEach { block() }

    fun recycle() {
        synchronized (mPoolSync){
            // When the pool is full nothing happens, and the view keeps its listener.
            if (mPoolSize < MAX_POOL_SIZE){
                next = mPool
                mPool = this as ViewDebounceClickWrapper<View>
                mView?.setOnClickListener(null)
                mView = null
                mPoolSize++
            }
        }
    }

    companion object{

        private const val FAST_CLICK_THRESHOLD = 1000L

        private var mPool: ViewDebounceClickWrapper<View>? = null

        private var mPoolSize = 0

        private val mPoolSync = Any()

        private const val MAX_POOL_SIZE = 10

        fun obtain(view: View):ViewDebounceClickWrapper<View>{
            synchronized (mPoolSync){
                val wrapper =  mPool
                if (wrapper != null){
                    mPool = wrapper.next
                    wrapper.next = null
                    wrapper.mView = view
                    mPoolSize--
                    return wrapper
                }
            }
            return ViewDebounceClickWrapper<View>(view)
        }
    }
}
