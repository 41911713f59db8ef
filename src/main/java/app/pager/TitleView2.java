package app.pager;

/**
 * A tab title of a navigator: told when its page is selected or left, and how far the pager has
 * scrolled into or out of it.
 */
public interface TitleView2 {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
}
