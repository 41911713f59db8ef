package popup

import home.popup.ExplosionAdPresenter

/**
 * Holds the presenter of the home screen's popups while that screen lives, so that one set of
 * popups is active at a time.
 */
object PopupRegistry {

    var current: ExplosionAdPresenter? = null
        private set

    fun register(presenter: ExplosionAdPresenter) {
        current = presenter
    }

    fun unregister() {
        current = null
    }
}
