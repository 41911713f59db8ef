package zenvotra.sdk.coresdk;

/**
 * Holds two string resource id constants.
 */
public final class StringIds
{
  public static final int a = 2131886681;
  public static final int b = 2131887048;
}
