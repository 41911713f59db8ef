// Stand-in for alibaba vlayout (the registry's builds use the old support library, not androidx):
// describes how one range of a VirtualLayoutManager's items is laid out - how many of its columns
// each item takes, and the gaps and margins around the range.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    private int rangeStart = -1;
    private int rangeEnd = -1;
    private int itemCount;

    protected int marginLeft;
    protected int marginTop;
    protected int marginRight;
    protected int marginBottom;
    protected int paddingLeft;
    protected int paddingTop;
    protected int paddingRight;
    protected int paddingBottom;
    protected int bottomSpace;

    /** The share of the manager's columns (out of {@link VirtualLayoutManager#SPAN}) the item at offset takes. */
    public abstract int getSpanSize(int offset);

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setRange(int start, int end) {
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    public boolean isInRange(int position) {
        return position >= rangeStart && position <= rangeEnd;
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public int getRangeEnd() {
        return rangeEnd;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /** Extra space below the range's last item. */
    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    /** Space left around the item at offset: [left, top, right, bottom]. */
    public int[] getItemOffsets(int offset) {
        int count = Math.max(itemCount, 1);
        return new int[]{marginLeft + paddingLeft, offset == 0 ? marginTop + paddingTop : 0,
                marginRight + paddingRight, offset == count - 1 ? marginBottom + paddingBottom + bottomSpace : 0};
    }
}
