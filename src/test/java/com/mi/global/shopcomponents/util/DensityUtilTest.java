/*
 * At xhdpi the density is 2, so 10.3 dp gives 20.6 px, which rounds to 21, and 21 px gives back
 * 10.5 dp.
 */
package com.mi.global.shopcomponents.util;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class DensityUtilTest {
    @Test
    public void dpToPxRoundsAtTheScreenDensity() {
        assertEquals(21, DensityUtil.dpToPx(10.3f));
        assertEquals(10.5f, DensityUtil.pxToDp(21), 0.001f);
    }
}
