/*
 * Backs a spinner of category names, drawing the closed view and the dropdown rows differently.
 * Before setSelected(true), the closed view shows defaultCategory in blue, or, if that is empty, a
 * grey prompt string with the leading view hidden. After setSelected(true) it shows the item at
 * the given position in blue. Dropdown rows draw the index set by setSelectedPosition in bold blue
 * and the rest in grey. Neither setter notifies observers, so callers must refresh the spinner
 * themselves after changing state.
 */
package com.mi.global.shopcomponents.zalbelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mi.global.shopcomponents.R;

import java.util.List;

import wxc.android.logwriter.L;

public class CategorySpinnerAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    /**
     * labelView and leadingView hold only the row most recently bound in getView and are
     * reassigned on each call, so they do not refer to any one row for long.
     */
    private TextView labelView;
    private TextView leadingView;
    /**
     * While false, getView ignores position and shows the same default text for every index.
     */
    private boolean selected;

    // 记录选中项
    private int selectedPosition = -1;

    private String defaultCategory;

    public CategorySpinnerAdapter(Context context, List<String> items, String defaultCategory) {
        this.context = context;
        this.items = items;
        this.defaultCategory = defaultCategory;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount(){
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        L.e("spinner  getView  position = " + position + " selected = " + selected + " mDefaultCategory = " + defaultCategory);
        // A row is inflated only when no convertView is passed; leadingView and labelView are
        // then looked up in the view that is returned.
        if (convertView == null) {
            // Inflated with a null parent, so layout params on the root of the row layout are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.home_top_category_item, null);
        }
        leadingView = convertView.findViewById(R.id.leading);
        labelView = convertView.findViewById(R.id.label);

        if (!selected) {
            if (!TextUtils.isEmpty(defaultCategory)) {
                leadingView.setVisibility(View.VISIBLE);
                labelView.setText(defaultCategory);
                labelView.setTextColor(0xFF298CDA);
            } else {
                labelView.setTextColor(0xFFB0B0B0);
                labelView.setText(context.getString(R.string.shop_category_select));
                leadingView.setVisibility(View.GONE);
            }
        } else {
            leadingView.setVisibility(View.VISIBLE);
            labelView.setText(items.get(position));
            labelView.setTextColor(0xFF298CDA);
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        L.e("spinner  getDropDownView  position = " + position + " selectedPosition = " + selectedPosition);
        // A new row is inflated on every call and convertView is not reused. The cast assumes the
        // root of spinner_dropdown_item is a TextView.
        convertView = LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_item, null);
        TextView dropdownItemView = (TextView) convertView;
        dropdownItemView.setText(items.get(position));
        // While selectedPosition keeps its initial -1, no row matches, so every row is drawn grey
        // and not bold.
        if (selectedPosition == position) {
            dropdownItemView.setTextColor(0xFF298CDA);
            dropdownItemView.getPaint().setFakeBoldText(true);
        } else {
            dropdownItemView.setTextColor(0xFF424242);
            dropdownItemView.getPaint().setFakeBoldText(false);
        }

        return convertView;
    }
}
