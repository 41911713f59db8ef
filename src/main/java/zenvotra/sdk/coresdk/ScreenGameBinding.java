/*
 * View binding for the game screen. The static inflate method inflates the layout, finds each
 * child by id and passes them all to the constructor, which keeps the ones exposed as public
 * fields. Nested layouts such as the header and footer are wrapped in their own bindings through
 * their bind methods, so callers reach their views through those objects. Callers build the screen
 * with inflate and attach the result of getRoot to the window.
 */
package zenvotra.sdk.coresdk;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import zenvotra.sdk.coresdk.basecomponent.commonviews.widgets.CameraTextureView;

public final class ScreenGameBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button actionButton;

    /**
     * Custom camera preview surface. It is exposed here so the screen can drive the preview
     * directly.
     */
    @NonNull
    public final CameraTextureView cameraPreview;

    /**
     * Binding for the header include. Its inner views are reached through this object, not through
     * fields on this class.
     */
    @NonNull
    public final ThreeColumnLayoutBinding headerBinding;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView timerText;

    @NonNull
    public final TextView titleText;

    /**
     * Binding for the footer card include, built with ItemCardBinding.bind in inflate.
     */
    @NonNull
    public final ItemCardBinding footerBinding;

    /**
     * Parameter order must match the argument order in inflate, because many parameters share the
     * TextView type and a swap would still compile.
     */
    public ScreenGameBinding(@NonNull ConstraintLayout rootView,
                              @NonNull Button actionButton,
                              @NonNull LinearLayout hintTimerLayout,
                              @NonNull FrameBinding hintContainer,
                              @NonNull CameraTextureView cameraPreview,
                              @NonNull ThreeColumnLayoutBinding headerBinding,
                              @NonNull TextView hintText,
                              @NonNull TextView progressText,
                              @NonNull TextView statusText,
                              @NonNull TextView timerText,
                              @NonNull TextView titleText,
                              @NonNull CardView titleCard,
                              @NonNull ConstraintLayout topLayout,
                              @NonNull ItemCardBinding footerBinding) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.cameraPreview = cameraPreview;
        this.headerBinding = headerBinding;
        this.progressText = progressText;
        this.statusText = statusText;
        this.timerText = timerText;
        this.titleText = titleText;
        this.footerBinding = footerBinding;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the inflated ConstraintLayout, which is the view that a caller such as
        // setContentView attaches.
        return rootView;
    }

    @NonNull
    public static ScreenGameBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToParent false, so the root has no parent until the
        // caller attaches it.
        View root = inflater.inflate(R.layout.zv_core_screen_game, null, false);
        // Each findViewById result is cast to its expected type. A missing id yields null, and a
        // view of another type throws ClassCastException at this point.
        return new ScreenGameBinding((ConstraintLayout) root,
                (Button) root.findViewById(R.id.zv_core_game_action),
                (LinearLayout) root.findViewById(R.id.zv_core_game_hint_timer),
                FrameBinding.bind(root.findViewById(R.id.zv_core_game_hint_container)),
                (CameraTextureView) root.findViewById(R.id.zv_core_game_camera),
                ThreeColumnLayoutBinding.bind(root.findViewById(R.id.zv_core_game_header)),
                (TextView) root.findViewById(R.id.zv_core_game_hint),
                (TextView) root.findViewById(R.id.zv_core_game_progress),
                (TextView) root.findViewById(R.id.zv_core_game_status),
                (TextView) root.findViewById(R.id.zv_core_game_timer),
                (TextView) root.findViewById(R.id.zv_core_game_title),
                (CardView) root.findViewById(R.id.zv_core_game_title_card),
                (ConstraintLayout) root.findViewById(R.id.zv_core_game_top),
                ItemCardBinding.bind(root.findViewById(R.id.zv_core_game_footer)));
    }
}
