package app.data

/**
 * One named change handed to a list item as a notifyItemChanged payload: the key tells what
 * changed ("daily_pick_update", "daily_pick_is_follow"), the value carries the new data.
 */
data class CartGroupsData(val key: String?, val value: Any?)
