/*
 * Holds mutable static int identifiers; icon is copied from R.drawable.icon when this class
 * initializes, while the lettered fields are literal values.
 */
package app.res3;

import com.mi.global.shop.R;

public abstract class DrawableIds {
  public static int drawableA = 2131231642;
  public static int drawableB = 2131231704;
  public static int drawableC = 2131231708;
  public static int drawableD = 2131231746;
  public static int drawableE = 2131232373;
  public static int drawableF = 2131232397;
  public static int drawableG = 2131232417;
  public static int drawableH = 2131232563;

    // The drawable resources that callers name.
    public static int icon = R.drawable.icon;
}
