/*
 * Describes one selectable locale row, with a mutable selection flag that the list adapter
 * rewrites on each bind.
 */
package app.locale

import com.chad.library.adapter.base.entity.MultiItemEntity

data class MiLocaleEntity(val region:String, val lan:String, val des:String, val desForCh:String, var selected: Boolean, var defaultLan: Boolean):MultiItemEntity{
    /**
     * Starts unselected; the four-argument form below also marks the entry as default.
     */
    constructor(region:String, lan:String, des:String, desForCh:String, defaultLan: Boolean) : this(region, lan, des, desForCh, false, defaultLan)

    constructor(region:String, lan:String, des:String, desForCh:String) : this(region, lan, des, desForCh, false, true)

    /** The entry's key among the regions: its language and region, e.g. "nl-be". */
    val localeCode: String get() = "$lan-$region"

    override fun getItemType(): Int = 1
}
