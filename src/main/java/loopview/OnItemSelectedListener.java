package loopview;

/**
 * Told which item a LoopView settled on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
