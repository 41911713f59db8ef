/*
 * Compound view that inflates a layout holding an animated image and a static image, and lets
 * callers start or stop the animated image's drawable.
 */
package com.xiaomi.base.imageloader.gif;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.base.imageloader.GifViewIds;
import com.xiaomi.base.imageloader.GifLayoutIds;

public class GifImageView extends FrameLayout {

    /**
     * Only the attribute constructors are declared, so the view has to come from XML or be given
     * an AttributeSet, which may be null.
     */
    public GifImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GifImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private ImageView gifView;
    private boolean playing = true;
    /**
     * Java runs these field initializers after super() returns and before initView(), so this null
     * does not clear the view found there.
     */
    private ImageView coverView = null;

    private void initView() {
        View.inflate(getContext(), GifLayoutIds.gifLayout, this);
        gifView = (ImageView) findViewById(GifViewIds.gifImage);
        coverView = (ImageView) findViewById(GifViewIds.staticImage);
    }

    public void setPlaying(boolean _playing) {
        playing = _playing;
        Drawable drawable = gifView.getDrawable();
        // A null drawable or one that is not Animatable is left alone; in that case only the flag
        // changes.
        if (drawable instanceof Animatable){
            Animatable gifDrawable = (Animatable) drawable;
            if (playing) {
                if (!gifDrawable.isRunning()){
                    gifDrawable.start();
                }
            } else {
                if (gifDrawable.isRunning()){
                    gifDrawable.stop();
                }
            }
        }
    }

}
