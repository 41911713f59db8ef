/*
 * A dialog with two scrolling wheels for picking a month and a day, which reports both as
 * zero-based indices when confirmed. The constructor sets the content view, binds the wheels and
 * seeds them from the given month and day. It also installs listeners that keep the current choice
 * in selectedMonth and selectedDay. Changing the month rebuilds the day wheel for that month's
 * length and resets the day to the first.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import loopview.OnItemSelectedListener;

import app.util3.DimenIds;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.widget.loopview.LoopView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectDateDialog extends Dialog {

    @BindView(com.mi.global.shopcomponents.ShopComponentIds.monthView)
    LoopView mMonthView;
    @BindView(com.mi.global.shopcomponents.ShopComponentIds.dayView)
    LoopView mDayView;

    /**
     * Both values are zero-based: selectedMonth indexes monthNames and selectedDay indexes the day
     * list, so index 0 means day 1.
     */
    private int selectedMonth = 0;
    private int selectedDay = 0;

    private String[] monthNames = null;
    OnDateSelectedListener listener;


    public SelectDateDialog(Context context, int month, int day) {
        super(context);

        setContentView(LayoutIds.dialogSelectDate);

        // This must follow setContentView, since binding looks up the wheels in the dialog's
        // content.
        ButterKnife.bind(this);

        selectedMonth = month;
        // Converts the one-based day to an index: day 5 becomes 4, and 0 or a negative day falls
        // back to index 0.
        selectedDay = day > 0 ? day - 1 : 0;
        monthNames = context.getResources().getStringArray(DimenIds.dimenGap);
        mMonthView.setItems(Arrays.asList((monthNames)));
        mMonthView.setInitPosition(selectedMonth);

        mDayView.setItems(createDayList());
        mDayView.setInitPosition(selectedDay);

        mDayView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                selectedDay = position;
            }
        });

        mMonthView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                selectedMonth = position;
                // Resetting to the first day keeps the index in range when the month changes;
                // index 30 from a 31-day month would not exist in a 29-entry list.
                selectedDay = 0;
                mDayView.setItems(createDayList());
                mDayView.setCurrentPosition(selectedDay);
            }
        });

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private List createDayList() {
        List days = new ArrayList();
        // The month length comes from the zero-based selectedMonth: index 1 (February) gets 29
        // days regardless of year, months listed in isLongMonth get 31, and all others get 30.
        int daySize = 30;

        if (isLongMonth()) {
            daySize = 31;
        } else if (selectedMonth + 1 == 2){
            daySize = 29;
        }


        for (int i = 1; i <= daySize ; i++) {
            days.add(String.valueOf(i));
        }
        return days;
    }

    private boolean isLongMonth() {
        int thisMonth = selectedMonth + 1;
        return thisMonth == 1 || thisMonth == 3 || thisMonth == 5 || thisMonth == 10 || thisMonth == 12
                || thisMonth == 7 || thisMonth == 8;
    }

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    @OnClick
    public void onViewClicked(View view) {
        int id = view.getId();
        if (ShopComponentIds.btnDateCancel == id) {
            this.dismiss();
        } else if (ShopComponentIds.btnDateConfirm == id) {
            if (listener != null) {
                // The listener receives zero-based values, so picking the third month and its
                // fifth day reports (2, 4).
                listener.onDateSelected(selectedMonth, selectedDay);
            }
            this.dismiss();
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int month, int day);
    }
}
