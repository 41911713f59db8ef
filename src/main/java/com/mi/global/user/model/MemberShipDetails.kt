/*
 * Holds a user's membership record: nullable ids, dates, device serial and a list of devices.
 */
package com.mi.global.user.model

data class MemberShipDetails(
    val userId: String?,
    val membershipId: String?,
    val registeredDate: String?,
    val updateDate: String?,
    val deviceSn: String?,
    val listOfDevices:List<String>?
)
