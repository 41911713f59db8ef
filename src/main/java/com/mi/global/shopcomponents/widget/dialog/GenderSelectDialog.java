/*
 * Builds a themed dialog that offers two gender choices. The Builder stores optional male and
 * female click callbacks. create() then inflates the layout, binds the two text views into the
 * Builder's own fields, and wires each view to dismiss the dialog before forwarding the tap. The
 * callbacks are read when a tap happens, not when create() runs, so setters called after create()
 * on the same Builder still take effect.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopStyleIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class GenderSelectDialog extends Dialog {

    public GenderSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        @BindView(com.mi.global.shopcomponents.ShopComponentIds.tvMale)
        CamphorTextView tvMale;
        @BindView(com.mi.global.shopcomponents.ShopComponentIds.tvFemale)
        CamphorTextView tvFemale;
        private Context context;
        private View.OnClickListener maleClickListener;
        private View.OnClickListener femaleClickListener;

        public Builder(Context context) {
            this.context = context;
        }


        public GenderSelectDialog create() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final GenderSelectDialog dialog = new GenderSelectDialog(context, ShopStyleIds.dialogTheme);


            View layout = inflater.inflate(LayoutIds.dialogGenderSelect, null);
            // Binding writes tvMale and tvFemale on this Builder, so both stay null until create()
            // runs; a second create() rebinds them to the newer layout.
            ButterKnife.bind(this, layout);

            tvMale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first, so the callback runs while the dialog is
                    // already closing; with a null callback the tap only dismisses.
                    dialog.dismiss();
                    if (maleClickListener != null) {
                        maleClickListener.onClick(v);
                    }
                }

            });

            tvFemale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (femaleClickListener != null) {
                        femaleClickListener.onClick(v);
                    }
                }
            });

            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Returns the Builder so the setters can be chained before create().
         */
        public Builder setFemaleClickListener(View.OnClickListener femaleClickListener) {
            this.femaleClickListener = femaleClickListener;
            return this;
        }

        public Builder setMaleClickListener(View.OnClickListener maleClickListener) {
            this.maleClickListener = maleClickListener;
            return this;
        }
    }
}
