/*
 * Holds one row of the multiple-spu list. getItemType lets the multi-item adapter pick the row's
 * layout, and the two slide fields carry the row's content.
 */
package com.xiaomi.elementcell.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One row of the multiple-spu module: type 1 and 2 hold one slide, type 3 holds two side by side.
 */
public class MultipleSpuBean implements Serializable, MultiItemEntity {
    private int itemType;
    /**
     * Kept as the text it arrives in; nothing here parses or checks it as a color.
     */
    private String bgColor;
    private SlideInfo slideInfo1;
    private SlideInfo slideInfo2;

    /**
     * Returns the stored type unchanged, so an unset bean reports 0.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public SlideInfo getSlideInfo1() {
        return slideInfo1;
    }

    public void setSlideInfo1(SlideInfo slideInfo1) {
        this.slideInfo1 = slideInfo1;
    }

    public SlideInfo getSlideInfo2() {
        return slideInfo2;
    }

    public void setSlideInfo2(SlideInfo slideInfo2) {
        this.slideInfo2 = slideInfo2;
    }
}
