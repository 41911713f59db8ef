package navigator;

/**
 * A navigator that MagicIndicator hosts: it is attached and detached with the indicator and
 * receives the pager's scroll events.
 */
public interface Navigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttach();

    void onDetach();
}
