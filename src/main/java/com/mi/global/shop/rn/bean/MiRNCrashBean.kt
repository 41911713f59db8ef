/*
 * Holds one immutable RN crash record built through a fluent Builder. Setters fill the builder,
 * build() hands it to the private constructor, and the init block copies each value once through
 * the builder's getters. Every property is nullable and stays null when its setter was never
 * called; reportJsError, for example, leaves the reload and retry fields unset.
 */
package com.mi.global.shop.rn.bean

/**
 * RN 崩溃信息
 */
class MiRNCrashBean private constructor(builder: Builder) {
    /**
     * Values are fixed at construction, so later changes to the builder do not affect a bean that
     * was already built.
     */
    val throwable: Throwable?
    val moduleName: String?
    val type: String?
    val message: String?
    val timestamp: String?
    val stack: String?
    private val prepareReload: Boolean?
    val maxRetryCount: Int?
    val curRetryCount: Int?

    init {
        throwable = builder.getThrowable()
        moduleName = builder.getModuleName()
        message = builder.getMessage()
        type = builder.getType()
        timestamp = builder.getTimestamp()
        stack = builder.getStack()
        prepareReload = builder.isPrepareReload()
        maxRetryCount = builder.getMaxRetryCount()
        curRetryCount = builder.getCurRetryCount()
    }

    /**
     * Exposes the private prepareReload; null means the builder was never given a value for it.
     */
    fun isPrepareReload(): Boolean? {
        return prepareReload
    }

    override fun toString(): String {
        // Only the throwable's message is printed, not its stack trace; the JS stack text appears
        // separately as stack.
        return "MiRNCrashBean(moduleName=$moduleName, type=$type, message=$message, timestamp=$timestamp, stack=$stack, isPrepareReload=$prepareReload, maxRetryCount=$maxRetryCount, curRetryCount=$curRetryCount, throwable=${throwable?.message})"
    }

    /**
     * A builder can be reused: each build() call makes a new bean from the values set so far.
     */
    class Builder {
        private var throwable: Throwable? = null
        private var moduleName: String? = null
        private var type: String? = null
        private var message: String? = null
        private var timestamp: String? = null
        private var stack: String? = null
        private var prepareReload: Boolean? = null
        private var maxRetryCount: Int? = null
        private var curRetryCount: Int? = null

        /**
         * These getters exist so the bean's init block can read the builder's private fields.
         */
        fun getThrowable(): Throwable? {
            return throwable
        }

        fun getModuleName(): String? {
            return moduleName
        }

        fun getType(): String? {
            return type
        }

        fun getMessage(): String? {
            return message
        }

        fun getTimestamp(): String? {
            return timestamp
        }

        fun getStack(): String? {
            return stack
        }

        fun isPrepareReload(): Boolean? {
            return prepareReload
        }

        fun getMaxRetryCount(): Int? {
            return maxRetryCount
        }

        fun getCurRetryCount(): Int? {
            return curRetryCount
        }

        fun setThrowable(throwable: Throwable?): Builder {
            this.throwable = throwable
            return this
        }

        fun setModuleName(moduleName: String?): Builder {
            this.moduleName = moduleName
            return this
        }

        fun setType(type: String?): Builder {
            this.type = type
            return this
        }

        fun setTimestamp(timestamp: String?): Builder {
            this.timestamp = timestamp
            return this
        }

        fun setMessage(message: String?): Builder {
            this.message = message
            return this
        }

        fun setStack(stack: String?): Builder {
            this.stack = stack
            return this
        }

        /**
         * This setter and the two retry-count setters take non-null values, so once called their
         * fields can no longer return to null; the string and throwable setters accept null and
         * can reset a field.
         */
        fun setPrepareReload(prepareReload: Boolean): Builder {
            this.prepareReload = prepareReload
            return this
        }

        fun setMaxRetryCount(maxRetryCount: Int): Builder {
            this.maxRetryCount = maxRetryCount
            return this
        }

        fun setCurRetryCount(curRetryCount: Int): Builder {
            this.curRetryCount = curRetryCount
            return this
        }

        fun build(): MiRNCrashBean {
            return MiRNCrashBean(this)
        }
    }
}
