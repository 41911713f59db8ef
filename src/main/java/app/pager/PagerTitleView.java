package app.pager;

/**
 * A tab title that also tells where its text sits inside it, so an indicator can line up with the
 * text rather than the whole tab.
 */
public interface PagerTitleView extends TitleView2 {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
