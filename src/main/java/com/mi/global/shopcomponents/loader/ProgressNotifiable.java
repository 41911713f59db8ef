/*
 * Callbacks a loader drives to report loading start, stop, errors and finish, given whether data
 * exists.
 */
package com.mi.global.shopcomponents.loader;

public interface ProgressNotifiable {

    void init(boolean hasData, boolean showLoading);

    void onError(boolean hasData, BaseResult.ResultStatus resultStatus);

    void onFinish();

    void startLoading(boolean hasData);

    void stopLoading(boolean hasData);
}
