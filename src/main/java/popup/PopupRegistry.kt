package popup

import app.ui.helpers.UpdateListenerHolder
import home.popup.ExplosionAdPresenter

/**
 * Hands the home screen's popup presenter to the app's update listener slot while that screen
 * lives: an update check elsewhere (the About screen) gives its answer to the presenter, which
 * shows the update dialog.
 */
object PopupRegistry {

    fun register(presenter: ExplosionAdPresenter) {
        UpdateListenerHolder.setListener(presenter)
    }

    fun unregister() {
        UpdateListenerHolder.clearListener()
    }
}
