package com.mi.global.shopcomponents.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of the camera screen's option panel (the scroll view's list), one camera option of type
 * T a row. CameraActivity reads the first row when the camera fails.
 */
public class ControlView<T> extends LinearLayout {
    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
