package launch

/**
 * The "start_from" value of the intent that opened the main screen, kept until that screen
 * finishes.
 */
object LaunchSource {

    var source: String? = null
        private set

    fun record(startFrom: String?) {
        source = startFrom
    }

    fun clear() {
        source = null
    }
}
