package com.xiaomi.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.xiaomi.elementcell.font.CamphorTextView;

/**
 * The small tag text of the efficiency cards (exchange, interest free, first sale date): a
 * CamphorTextView whose icon, if any, comes from its compound drawable in the layout.
 */
public class EfficiencyIconTextView extends CamphorTextView {
    public EfficiencyIconTextView(Context context) {
        super(context);
    }

    public EfficiencyIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
