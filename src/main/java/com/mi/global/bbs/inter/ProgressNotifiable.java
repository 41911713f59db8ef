/*
 * Loading-progress callbacks: init, start and stop loading, finish, and an error that carries a
 * result status plus a Handler.Callback for empty data.
 */
package com.mi.global.bbs.inter;

import android.os.Handler;

public interface ProgressNotifiable {
    void init(boolean isTop, boolean isEmpty);
    void startLoading(boolean isTop);
    void stopLoading(boolean isTop);
    void onFinish();
    void onError(boolean isTop, BaseResult.ResultStatus status, Handler.Callback dataEmptyCallback);
}
