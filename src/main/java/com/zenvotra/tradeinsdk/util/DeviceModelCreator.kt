package com.zenvotra.tradeinsdk.util

import com.zenvotra.tradeinsdk.model.DeviceModel

// Creates a deviceModel based on testId and testStatus
internal object DeviceModelCreator: (String, String, Long?) -> DeviceModel {
    /**
     * Only testId and testStatus are kept. Progress is ignored.
     */
    override fun invoke(testId: String, testStatus: String, progress: Long?): DeviceModel = DeviceModel(testId, "", "", testStatus)
}
