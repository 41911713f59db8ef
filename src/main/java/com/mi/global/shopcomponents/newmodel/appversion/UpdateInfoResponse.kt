/*
 * Response envelope that adds the update details, read from data, to BaseResult.
 */
package com.mi.global.shopcomponents.newmodel.appversion

import com.mi.global.shopcomponents.newmodel.BaseResult

data class UpdateInfoResponse(var data: UpdateInfoNew) : BaseResult()
