/*
 * Backs a Spinner whose closed view shows a hint and a result line and whose drop-down rows list
 * string categories with the chosen one highlighted. Callers drive the display through two fields:
 * the selected flag picks between the default or placeholder text and the category at the given
 * position, and selectedPosition decides which drop-down row is drawn coloured and bold. Both
 * setters only store their values, so the spinner must redraw before they take effect.
 */
package com.mi.global.shop.zalbelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mi.global.shop.R;

import java.util.List;

import wxc.android.logwriter.L;

public class SpinnerAdapter2 extends BaseAdapter {
    /**
     * Minus one matches no row, so no drop-down row is highlighted at first.
     */
    private int selectedPosition = -1;
    private Context context;
    private List<String> categories;
    private TextView hintView;
    private TextView resultView;
    private String defaultCategory;
    /**
     * Stays false until setSelected(true), which keeps the closed view on the default or
     * placeholder text.
     */
    private boolean selected;

    public SpinnerAdapter2(Context context, List<String> categories,String defaultCategory) {
        this.context = context;
        this.categories = categories;
        this.defaultCategory = defaultCategory;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        L.e("spinner " + " getDropDownView " + " position = " + position + " selectedPosition = " + selectedPosition);
        // Inflates a new row on every call and ignores convertView, so no row keeps styling from
        // an earlier item.
        convertView = LayoutInflater.from(context).inflate(R.layout.zalbelor_spinner_item_layout, null);
        TextView txt = (TextView) convertView;
        txt.setText(categories.get(position));
        // The selected row gets the highlight colour with fake bold; the others get the plain
        // colour with bold turned off.
        if (selectedPosition == position){
            txt.setTextColor(0xFF298CDA);
            txt.getPaint().setFakeBoldText(true);
        }else {
            txt.setTextColor(0xFF424242);
            txt.getPaint().setFakeBoldText(false);
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        L.e("spinner " +" getView " +" position = " + position+" selected = "+selected+" mDefaultCategory = "+defaultCategory);
        // The hint and result views are held in fields taken from the last inflated layout, and
        // later calls style those fields.
        if (convertView == null){
            convertView =LayoutInflater.from(context).inflate(R.layout.zalbelor_spinner_layout, null);

             hintView = convertView.findViewById(R.id.tv_spinner_hint);
            resultView = convertView.findViewById(R.id.tv_spinner_result);

        }
        // For example, with selected false and defaultCategory "A", the hint shows and the result
        // reads "A"; with an empty default, the hint is hidden and the result shows the
        // placeholder string in grey.
        if (!selected){
           if (!TextUtils.isEmpty(defaultCategory)){
               hintView.setVisibility(View.VISIBLE);
               resultView.setText(defaultCategory);
               resultView.setTextColor(0xFF298CDA);
           }else {
               resultView.setTextColor(0xFFB0B0B0);
               resultView.setText(context.getString(R.string.zalbelor_game_match_types));
               hintView.setVisibility(View.GONE);
           }
        }else {
            hintView.setVisibility(View.VISIBLE);
            // Once selected is true, the result shows the category at the position the spinner
            // passes in.
            resultView.setText(categories.get(position));
            resultView.setTextColor(0xFF298CDA);
        }


        return convertView;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, since the categories carry no ids of their own.
        return position;
    }
}
