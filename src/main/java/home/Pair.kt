package home

import app.data.CartGroupsData

/**
 * The named change that the store page hands its rows as a notifyItemChanged payload
 * (StoreHomeFragment's Pair("daily_pick_update", picks)): the rows (DailyPickLayout) read it as
 * CartGroupsData, its key and its value.
 */
typealias Pair = CartGroupsData
