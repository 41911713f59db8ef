/*
 * Checks LayoutFactory.createLayout, which turns a module type number and a page type string into
 * a vlayout LayoutHelper. It also checks getSpanSize, which turns a type number into a span count.
 * The expected margin is read from the same dimension resource, so both sides follow any change to
 * that dimen.
 */
package storefront;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.RangeGridLayoutHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import colorres.DimenRes;

/** How each module type of a layout page is laid out (the store's and the phone pages' grids). */
@RunWith(RobolectricTestRunner.class)
public class LayoutFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * getDimension returns pixels as a float and the cast truncates, for example 7.5 becomes 7.
     * The exact equality below holds only if the factory converts the dimen the same way.
     */
    private final int gap = (int) context.getResources().getDimension(DimenRes.moduleGap);

    @Test
    public void storePagesGetSideMarginsThatOtherPagesDoNot() {
        LayoutHelper store = LayoutFactory.createLayout(context, 2, "page_type_store");
        LayoutHelper other = LayoutFactory.createLayout(context, 2, "page_type_phone");

        // Guards against a zero dimen, which would let the store and non-store margin checks pass
        // for the same reason.
        assertTrue(gap > 0);
        assertEquals(gap, store.getMarginLeft());
        assertEquals(gap, store.getMarginRight());
        // For the non-store page only the left and bottom margins are pinned to zero; right and
        // top are not asserted.
        assertEquals(0, other.getMarginLeft());
        assertEquals(0, other.getMarginBottom());
    }

    @Test
    public void eachTypeHasItsColumnsAndUnknownTypesHaveNoLayout() {
        assertTrue(LayoutFactory.createLayout(context, 13, null) instanceof RangeGridLayoutHelper);
        // The casts to GridLayoutHelper throw ClassCastException if the factory returns another
        // helper type for type 5 or 8.
        assertEquals(2, ((GridLayoutHelper) LayoutFactory.createLayout(context, 5, null)).getSpanCount());
        assertEquals(1, ((GridLayoutHelper) LayoutFactory.createLayout(context, 8, null)).getSpanCount());
        // The null case is checked with the store page type, the one that otherwise adds margins.
        assertNull(LayoutFactory.createLayout(context, 17, "page_type_store"));
        assertEquals(4, LayoutFactory.getSpanSize(5));
        // Type 5 has a span of 4, while type 0 has none and reports -1.
        assertEquals(-1, LayoutFactory.getSpanSize(0));
    }
}
