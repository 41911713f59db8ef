package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity stepper of a cart row: a minus button, the current number and a plus button. The
 * number stays between min and max; a button is disabled at its bound.
 */
public class AddAndSubView extends LinearLayout {
    private final TextView subButton;
    private final TextView numView;
    private final TextView addButton;
    private int min = 1;
    private int max = Integer.MAX_VALUE;
    private int currentNum = 1;
    private OnNumChangeListener listener;

    /** Told of a number the user picked with the buttons (not of one set by the bound data). */
    public interface OnNumChangeListener {
        void onNumChange(int num);
    }

    public AddAndSubView(Context context) {
        this(context, null);
    }

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        subButton = makeText(context, "-");
        numView = makeText(context, "");
        addButton = makeText(context, "+");
        addView(subButton);
        addView(numView);
        addView(addButton);
        subButton.setOnClickListener(v -> setCurrentNum(currentNum - 1, true));
        addButton.setOnClickListener(v -> setCurrentNum(currentNum + 1, true));
        refresh();
    }

    private static TextView makeText(Context context, String text) {
        TextView view = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        setCurrentNum(currentNum, false);
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
        setCurrentNum(currentNum, false);
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    /**
     * Shows num, held within min and max. fromUser tells a tap on a button from a value set by
     * the bound data.
     */
    public void setCurrentNum(int num, boolean fromUser) {
        int before = currentNum;
        currentNum = Math.max(min, Math.min(max, num));
        refresh();
        if (fromUser && currentNum != before && listener != null) {
            listener.onNumChange(currentNum);
        }
    }

    private void refresh() {
        numView.setText(String.valueOf(currentNum));
        subButton.setEnabled(currentNum > min);
        addButton.setEnabled(currentNum < max);
    }
}
