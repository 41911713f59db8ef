package app.cart.diff

import androidx.recyclerview.widget.DiffUtil
import app.cart.dialog.CartEntry

/**
 * Compares the cart list's entries for CartItemAdapter: the same entry type is the same item, and
 * its contents are unchanged when the entries are equal (each entry's equals covers its data and
 * position).
 */
class CartItemDiffCallback : DiffUtil.ItemCallback<CartEntry>() {

    override fun areItemsTheSame(oldItem: CartEntry, newItem: CartEntry): Boolean =
        oldItem.javaClass == newItem.javaClass

    override fun areContentsTheSame(oldItem: CartEntry, newItem: CartEntry): Boolean =
        oldItem == newItem
}
