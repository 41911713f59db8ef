package scroll

/**
 * Horizontal scroll state of a list of equal-width items: the first visible item's position, how
 * far that item has scrolled out to the start, and the total scrolled distance in pixels.
 */
data class ScrollXDistance(val position: Int, val itemOffset: Int, val totalDistance: Int)
