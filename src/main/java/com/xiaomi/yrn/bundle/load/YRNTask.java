/*
 * Runs one request through load, an optional verify, then unZip. On failure it retries the whole
 * chain by reposting itself to the thread pool, until it succeeds or has failed three times.
 */
package com.xiaomi.yrn.bundle.load;

import com.xiaomi.yrn.env.api.callback.IYRNCallback;
import com.xiaomi.yrn.env.entity.bundleload.load.YRNLoadRequest;

public abstract class YRNTask<T extends YRNLoadRequest> implements Runnable {
    protected final T request;
    private final IYRNCallback<T> callback;
    private YRNLoaderThreadPool threadPool;
    /**
     * Counts down once per failed attempt, so onFailure fires after the third failure and
     * onSuccess after any earlier success.
     */
    private int retryCount = 3;

    public YRNTask(T request, IYRNCallback<T> callback, YRNLoaderThreadPool threadPool) {
        this.request = request;
        this.callback = callback;
        this.threadPool = threadPool;
    }

    @Override
    public void run() {
        boolean verifyComplete = request.isNeedVerify();
        // The checks short-circuit: a failed load skips verify and unZip, verify runs only when
        // the request asks for it, and a failed verify skips unZip.
        if (!(load() && (!verifyComplete || verify()) && unZip())) {
            retryCount -= 1;
            if (retryCount <= 0) {
                callback.onFailure(-1, "Net Request Retry Count ");
            } else {
                threadPool.post(this);
            }
        } else {
            callback.onSuccess(request);
        }
    }

    protected abstract boolean load();

    protected abstract boolean unZip();

    protected abstract boolean verify();
}
