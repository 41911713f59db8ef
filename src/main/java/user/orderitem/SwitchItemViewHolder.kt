/*
 * Binds a row with a title, a description and a sliding switch that controls the data saver
 * setting. bind sets the checked state first, then registers this holder as the listener and
 * attaches the item as the button's data. onCheckedChanged writes the new state to DataSaverPrefs
 * and back into that attached item, so the list model and the preference change together.
 */
package user.orderitem

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.res2.IdRes
import com.mi.global.shopcomponents.widget.SlidingButton
import com.mi.global.user.model.UserItemData
import com.xiaomi.elementcell.font.CamphorTextView
import datasaver.DataSaverPrefs

class SwitchItemViewHolder(view: View) :
    RecyclerView.ViewHolder(view),
    SlidingButton.OnCheckedChangedListener {

    val title: CamphorTextView by lazy {
        view.findViewById(IdRes.switchTitle)
    }

    val description: CamphorTextView by lazy {
        view.findViewById(IdRes.switchDescription)
    }

    val switchButton: SlidingButton by lazy {
        view.findViewById(IdRes.switchButton)
    }

    override fun onCheckedChanged(button: SlidingButton?, isChecked: Boolean) {
        DataSaverPrefs.setEnabled(isChecked)
        // The data read here is the UserItemData attached in bind, so the toggle updates the same
        // object the adapter holds.
        val data = button?.getData()
        (data as UserItemData).mIsEnabled = isChecked
    }

    fun bind(item: UserItemData?) {
        title.text = item?.title
        description.text = item?.mDescription
        // A null item shows the switch as off.
        switchButton.setChecked(item != null && item.mIsEnabled)
        switchButton.setOnCheckedChangedListener(this)
        switchButton.setData(item)
    }
}
