package tracking

/**
 * Told by [TabScrollHelper] which item of the list has come to the top while the user scrolls.
 */
interface TabScrollCallback {
    fun onItemScrolled(position: Int)
}
