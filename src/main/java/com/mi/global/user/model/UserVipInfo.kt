/*
 * Pairs optional membership details with a nullable club-membership flag.
 */
package com.mi.global.user.model

data class UserVipInfo(
    val membershipDetails: MemberShipDetails?,
    val isClubMemeber: Boolean?
)
