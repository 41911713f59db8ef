package push

/**
 * Settings of the app's push notifications: [name] is the name of the notification channel that
 * pushed messages are shown in (the Application sets it from its resources at start).
 */
object PushConfig {
    var name: String = "Messages"
}
