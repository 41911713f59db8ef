package range

/** The first and last adapter positions a list shows, both included. */
data class VisiblePositionRange(val start: Int, val end: Int)
