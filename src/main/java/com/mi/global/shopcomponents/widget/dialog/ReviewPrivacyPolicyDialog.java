/*
 * Shows a themed privacy-policy notice made of a title, a list of three tip strings and an OK
 * button that closes it. Builder.create() inflates the layout, binds the views and fills a
 * TipAdapter with the tips. It then sets the content view and resizes the window to a fraction of
 * the screen width. TipAdapter relies on BaseListAdapter to call newView for a fresh row and
 * bindView to fill it. newView stores a TipHolder as the row's tag, and bindView reads it back so
 * the text is set without another findViewById.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.mi.global.shopcomponents.adapter.util.BaseListAdapter;
import app.resources.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.ShopStyleIds;
import com.xiaomi.elementcell.font.CamphorButton;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.ArrayList;

public class ReviewPrivacyPolicyDialog extends Dialog {

    public ReviewPrivacyPolicyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private TipAdapter tipAdapter;

        @BindView(ShopComponentIds.tvTitle)
        TextView tvTitle;

        @BindView(ShopComponentIds.lvTips)
        ListView lvTips;

        @BindView(ShopComponentIds.btnOk)
        CamphorButton btnOk;

        public Builder(Context context) {
            this.context = context;
        }

        public ReviewPrivacyPolicyDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ReviewPrivacyPolicyDialog dialog =
                    new ReviewPrivacyPolicyDialog(context, ShopStyleIds.dialogTheme);
            View layout = inflater.inflate(LayoutIds.dialogReviewPrivacyPolicy, null);
            // This must come after inflation because it fills tvTitle, lvTips and btnOk, which the
            // following lines use.
            ButterKnife.bind(this, layout);

            dialog.setCanceledOnTouchOutside(true);

            tvTitle.setText(ShopResourceIds.privacyPolicyTitle);

            // The lambda captures the dialog being built, so OK closes this instance.
            btnOk.setOnClickListener(v -> dismissOnClick(dialog, v));
            btnOk.setText(ShopResourceIds.okButton);
            tipAdapter = new TipAdapter(context);
            // The tips appear in insertion order: tip 1, then 2, then 3.
            ArrayList<String> items = new ArrayList<>();
            items.add(context.getResources().getString(ShopResourceIds.privacyTip1));
            items.add(context.getResources().getString(ShopResourceIds.privacyTip2));
            items.add(context.getResources().getString(ShopResourceIds.privacyTip3));
            tipAdapter.setData(items);
            lvTips.setAdapter(tipAdapter);
            // A zero divider height removes the separating lines between tip rows.
            lvTips.setDividerHeight(0);

            dialog.setContentView(layout);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();

            if (dialog.getWindow() != null) {
                // Copying the current attributes keeps the theme's settings such as gravity and
                // flags, so only the width and height set below change.
                params.copyFrom(dialog.getWindow().getAttributes());
            }

            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            // The width is 86% of the screen width in pixels, truncated; on a 1080-pixel-wide
            // screen (int) 928.8 gives 928.
            params.width = (int) (dm.widthPixels * 0.86);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setAttributes(params);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setTitle(context.getString(StringRes.dialogWindowTitle));
            }
            return dialog;
        }

        private static void dismissOnClick(
                ReviewPrivacyPolicyDialog dialog, View v) {
            dialog.dismiss();
        }
    }

    private static class TipHolder {
        CamphorTextView tipText;
    }

    private static class TipAdapter extends BaseListAdapter {

        TipHolder tipHolder;

        TipAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindView(View view, int position, Object itemData) {
            // The cast assumes every item is a String, which holds because setData receives only
            // the three tip strings.
            String text = (String) itemData;
            bindText(view, position, text);
        }

        public void bindText(View view, int position, String text) {
            ((TipHolder) view.getTag()).tipText.setText(text);
        }

        @Override
        public View newView(Context context, int position, Object itemData, ViewGroup parent) {
            String text = (String) itemData;
            return inflateView(context, position, text, parent);
        }

        public View inflateView(Context context, int position, String text, ViewGroup parent) {
            // Inflated without a parent, so layout_* attributes on the row's root are ignored.
            // Uses this.mContext rather than the context argument.
            View view = LayoutInflater.from(this.mContext).inflate(LayoutIds.itemPrivacyTip, null);
            // The tipHolder field is overwritten for each inflated row, so it refers only to the
            // most recent row; each row keeps its own holder through its tag.
            tipHolder = new TipHolder();
            tipHolder.tipText = view.findViewById(ShopComponentIds.tvTip);
            view.setTag(tipHolder);
            return view;
        }
    }
}
