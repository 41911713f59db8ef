package web

/**
 * The last URL that a web page of the app opened; the main screen clears it when it resumes.
 */
object WebState {
    @JvmField
    var lastUrl: String = ""
}
