package com.mi.global.shopcomponents.loader;

import com.mi.global.shopcomponents.R;

/**
 * Outcome of a page load, as the loading views show it.
 */
public class BaseResult {

    public enum ResultStatus {
        OK,
        DATA_ERROR,
        NETWROK_ERROR,
    }

    /** The message (a string resource) that a loading view shows for the outcome. */
    public static int getStatusDes(ResultStatus status) {
        if (status == ResultStatus.NETWROK_ERROR) {
            return R.string.loader_network_error;
        }
        if (status == ResultStatus.DATA_ERROR) {
            return R.string.loader_data_error;
        }
        return R.string.loader_ok;
    }
}
