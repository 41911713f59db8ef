package zenvotra.sdk.coresdk;

/**
 * Holds one color resource id constant.
 */
public final class ColorIds
{
  public static final int a = 2131100553;
}
