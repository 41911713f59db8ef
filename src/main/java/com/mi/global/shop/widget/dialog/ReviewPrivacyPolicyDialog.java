/*
 * Shows a fixed privacy notice: a titled dialog listing three tip strings from resources, with an
 * OK button that dismisses it. Builder.create inflates the layout, binds its views, fills a
 * ListView through TipAdapter, and sizes the window to 86% of screen width with its height fitting
 * the content. TipAdapter inflates one row per tip and caches the row's text view in a
 * TipViewHolder, stored as the row's tag, which bindView reads back.
 */
package com.mi.global.shop.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.adapter.SimpleListAdapter;
import com.mi.global.shop.R;
import com.mi.global.shop.widget.CustomButtonView;
import com.mi.global.shop.widget.CustomTextView;

import java.util.ArrayList;

public class ReviewPrivacyPolicyDialog extends Dialog {
    public ReviewPrivacyPolicyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private static class TipViewHolder {
        CustomTextView tipText;
    }

    private static class TipAdapter extends SimpleListAdapter<String> {
        /**
         * Reassigned on every newView. Rows read their own holder from the view tag, so this field
         * only holds the latest holder.
         */
        TipViewHolder holder;

        TipAdapter(Context context) {
            super(context);
        }

        @Override
        public View newView(Context context, int position, String item, ViewGroup viewGroup) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_review_tips, null);
            holder = new TipViewHolder();
            holder.tipText = view.findViewById(R.id.tv_tip);
            // bindView casts this tag back, so any view passed to bindView must have come from
            // newView.
            view.setTag(holder);
            return view;
        }

        @Override
        public void bindView(View view, int position, String item) {
            TipViewHolder viewHolder = (TipViewHolder) view.getTag();
            viewHolder.tipText.setText(item);
        }
    }

    public static class Builder {
        @BindView(R.id.tv_dialog_title)
        TextView tvTitle;
        @BindView(R.id.lv_tips)
        ListView lvTips;
        @BindView(R.id.btn_ok)
        CustomButtonView btnOk;

        private Context context;
        private TipAdapter adapter;

        public Builder(Context context) {
            this.context = context;
        }

        public ReviewPrivacyPolicyDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ReviewPrivacyPolicyDialog dialog = new ReviewPrivacyPolicyDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.review_tips_dialog, null);
            ButterKnife.bind(Builder.this, layout);
            // Touching outside the dialog cancels it, in addition to the OK button.
            dialog.setCanceledOnTouchOutside(true);
            tvTitle.setText(R.string.privacy_policy);
            btnOk.setOnClickListener(v -> onOkClicked(dialog, v));
            btnOk.setText(R.string.review_dialog_ok);
            adapter = new TipAdapter(context);
            ArrayList<String> tips = new ArrayList<String>();
            tips.add(context.getResources().getString(R.string.review_privacy_policy_1));
            tips.add(context.getResources().getString(R.string.review_privacy_policy_2));
            tips.add(context.getResources().getString(R.string.review_privacy_policy_3));
            adapter.setItems(tips);
            lvTips.setAdapter(adapter);
            lvTips.setDividerHeight(0);

            dialog.setContentView(layout);
            // set dialog size
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // Starts from the window's current attributes when a window exists, then overrides
            // only the width and height.
            if(dialog.getWindow() != null) {
                params.copyFrom(dialog.getWindow().getAttributes());
            }
            // On a 1080-pixel-wide screen this gives 928.8, which the cast below truncates to 928.
            double width = context.getResources().getDisplayMetrics().widthPixels * 0.86;
            params.width = (int) width;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);

            return dialog;
        }

        /**
         * Static helper for the OK lambda. It only dismisses the dialog passed in.
         */
        private static void onOkClicked(ReviewPrivacyPolicyDialog dialog, View v) {
            dialog.dismiss();
        }
    }
}
