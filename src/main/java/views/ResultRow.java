/*
 * Inflates a title-and-value row for a review result and sets both texts once. The row is built
 * without a parent, so the caller adds getView() to a container.
 */
package views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mi.global.shop.R;

/**
 * One "title: value" line of a review result.
 */
public class ResultRow {
    private final View view;

    public ResultRow(Context context, String title, String value) {
        view = LayoutInflater.from(context).inflate(R.layout.zv_item_result_row, null, false);
        ((TextView) view.findViewById(R.id.zv_row_title)).setText(title);
        ((TextView) view.findViewById(R.id.zv_row_value)).setText(value);
    }

    public View getView() {
        return view;
    }
}
