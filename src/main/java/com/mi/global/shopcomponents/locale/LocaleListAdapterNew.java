/*
 * Binds locale entries into a multi-type list whose only registered view type, 1, uses the locale
 * list item layout. Each row shows the entry's description and switches its check icon, background
 * and selected state on the entry's own selected flag, and is announced to accessibility as a
 * checkbox. The selected and hover indices are plain state kept for callers; binding reads only
 * each entry's flag.
 */
package com.mi.global.shopcomponents.locale;

import android.widget.CheckBox;

import app.locale.MiLocaleEntity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;

import java.util.List;

import app.ui.AccessibilityHelper;

public class LocaleListAdapterNew extends BaseMultiItemQuickAdapter<MiLocaleEntity, BaseViewHolder> {
    /**
     * Both indices start at 0, the first row, until a caller sets them.
     */
    private int selectedIndex = 0;
    private int hoverIndex = 0;

    public LocaleListAdapterNew(List<MiLocaleEntity> data) {
        super(data);
        // Entries must report item type 1 to get this layout.
        addItemType(1, LayoutIds.locale_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MiLocaleEntity item) {
        // Rows of any other type are left unbound.
        if (helper.getItemViewType() == 1) {
            helper.setText(ShopComponentIds.tv_locale_name, item.getDes());
            if (item.getSelected()) {
                helper.setImageResource(ShopComponentIds.iv_locale_check, DrawableIds.locale_checked);
                helper.setBackgroundRes(ShopComponentIds.locale_item_container, DrawableIds.locale_item_bg_selected);
            } else {
                helper.setImageResource(ShopComponentIds.iv_locale_check, DrawableIds.locale_unchecked);
                helper.setBackgroundRes(ShopComponentIds.locale_item_container, DrawableIds.locale_item_bg_normal);
            }
            // The View's selected state is set as well, so the selected state is exposed to
            // state-based drawables and accessibility, not only through the swapped images.
            helper.getView(ShopComponentIds.locale_item_container).setSelected(item.getSelected());
            // The role delegate makes screen readers treat the row as a checkbox.
            helper.getView(ShopComponentIds.locale_item_container).setAccessibilityDelegate(
                    AccessibilityHelper.Companion.createRoleDelegate(CheckBox.class.getName()));
        }
    }

    public int getHoverIndex() {
        return hoverIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setHoverIndex(int hoverIndex) {
        this.hoverIndex = hoverIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

}
