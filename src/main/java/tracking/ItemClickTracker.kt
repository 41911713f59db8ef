package tracking

/**
 * Told of a tap on an item of a list block, with the kind of element tapped (viewType) and the
 * position to report.
 */
interface ItemClickTracker<T> {
    fun onItemClick(item: T, viewType: Int, position: Int)
}
