package exposure

/**
 * Hears when an item's exposure data comes into view (inExposure true) or leaves it again
 * (false), with the item's adapter position.
 */
fun interface ExposureCallback<T> {
    fun onExposure(bindExposureData: T, position: Int, inExposure: Boolean)
}
