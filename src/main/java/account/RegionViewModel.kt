/*
 * Marks which region entry matches the current region and language and reports that entry's index,
 * skipping regions that are hidden.
 */
package account

import androidx.lifecycle.MutableLiveData
import app.click.RequestViewModel
import app.locale.MiLocaleEntity
import app.locale.RegionManager
import com.mi.global.shopcomponents.model.SyncModel

class RegionViewModel(tag: String) : RequestViewModel(tag) {

    val selectedPosition = MutableLiveData<Int>()

    @Suppress("UNCHECKED_CAST")
    fun loadRegions(): List<MiLocaleEntity> {
        // The list object returned by RegionManager is changed in place and returned. Hidden
        // entries keep whatever selected flag they already had. Among visible entries, only one
        // matching both region and language is selected and has its index posted.
        return (RegionManager.getRegions() as List<MiLocaleEntity>).apply {
            forEachIndexed { index, localeEntity ->
                val zone = localeEntity.region
                val locale = localeEntity.lan
                if (!isAreaHidden(zone)) {
                    if (zone == RegionManager.region && locale == RegionManager.language) {
                        localeEntity.selected = true
                        selectedPosition.postValue(index)
                    } else {
                        localeEntity.selected = false
                    }
                }
            }
        }
    }

    /**
     * 是否隐藏该地区，未下发隐藏列表时默认隐藏法国
     *
     * @param zone 地区
     * @return true 表示隐藏
     */
    private fun isAreaHidden(zone: String): Boolean {
        // With no sync data or no hide list, fr is hidden. Otherwise a zone is hidden only if the
        // hide list contains it, so fr is shown when a received list lacks it.
        if ((SyncModel.data == null || SyncModel.data.hideArea == null) && "fr" == zone) {
            return true
        }
        val data = SyncModel.data
        return data != null && data.hideArea != null && data.hideArea.contains(zone)
    }
}
