package app.model

/**
 * Represents the version information of the application.
 *
 * @property versionName The human-readable version name of the application.
 * @property versionCode The version code of the application,
 * which is an integer value used internally.
 */
class AppVersion(val versionName: String, val versionCode: Int)
