/*
 * Binds the camera test layout by hand. inflate builds the layout with no parent, and the private
 * constructor looks up each view by id once and keeps it in a final field.
 */
package oy;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mi.global.shop.R;

import zenvotra.sdk.coresdk.basecomponent.commonviews.widgets.CameraTextureView;

/**
 * View binding of the camera test: title, camera preview, state text, capture and skip buttons.
 */
public final class CameraTestBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvTitle;
    public final CameraTextureView cameraView;
    public final TextView tvStatus;
    public final Button btnCapture;
    public final Button btnSkip;

    private CameraTestBinding(View root) {
        // The cast requires the layout's root to be a LinearLayout; any other root throws
        // ClassCastException here.
        rootView = (LinearLayout) root;
        // findViewById gives null for an id the layout lacks, so a field can be null if its view
        // is missing.
        tvTitle = root.findViewById(R.id.zv_core_camera_title);
        cameraView = root.findViewById(R.id.zv_core_camera_view);
        tvStatus = root.findViewById(R.id.zv_core_camera_status);
        btnCapture = root.findViewById(R.id.zv_core_camera_capture);
        btnSkip = root.findViewById(R.id.zv_core_camera_skip);
    }

    public static CameraTestBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with a null parent and attachToRoot false, so the caller must put
        // getRoot() on screen itself, e.g. with setContentView.
        return new CameraTestBinding(inflater.inflate(R.layout.zv_core_activity_camera_test, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
