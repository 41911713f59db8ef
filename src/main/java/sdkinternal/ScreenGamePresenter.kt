package sdkinternal

import oy.BasePresenter
import oy.DialogController
import zenvotra.sdk.coresdk.ScreenGameBinding
import zenvotra.sdk.coresdk.features.test.activities.ScreenGameActivity

/** The touch test's presenter: it owns the game screen's binding. */
class ScreenGamePresenter(
    override val binding: ScreenGameBinding,
    dialogController: DialogController,
    activity: ScreenGameActivity,
) : BasePresenter(binding, dialogController, activity)
