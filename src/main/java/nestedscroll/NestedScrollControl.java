package nestedscroll;

/**
 * A layout manager whose own scrolling can be switched off, so a list nested in a scrolling
 * parent lets the parent scroll.
 */
public interface NestedScrollControl {
    void setScrollEnabled(boolean scrollEnabled);
}
