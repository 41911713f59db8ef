package app.decor2

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Calculate right spacing for list's end item
 * @param spacing if is not [Int.MIN_VALUE], this spacing will be applied in end spacing;
 * if is [Int.MIN_VALUE], the item's [ViewGroup.MarginLayoutParams] marginStart will be the end spacing;
 */
class EndSpacingDecoration(private val spacing: Int = Int.MIN_VALUE) : RecyclerView.ItemDecoration() {

    /**
     * Only the last adapter item gets right spacing; every other item is set back to 0, so a
     * recycled view does not keep the end gap from its earlier position.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val childPosition = parent.getChildAdapterPosition(view)
        val lastPosition = state.itemCount - 1

        if (childPosition == lastPosition) {
            if (spacing != Int.MIN_VALUE) {
                // It means spacing in pixel, like 0, 1, 2, 3, 4 ...
                outRect.right = spacing
            } else {
                val defaultSpacing = 0
                // The last item's leading margin is reused as its trailing gap, so both ends
                // match. A view whose params carry no margins gets 0.
                outRect.right = if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                    (view.layoutParams as ViewGroup.MarginLayoutParams).marginStart
                } else {
                    defaultSpacing
                }
            }
        } else {
            outRect.right = 0
        }
    }
}
