package kotlinx.coroutines.sync;

import kotlinx.coroutines.internal.k0;

public final class c
{
  /**
   * Shared sentinel handed out by c(). Compare it by identity, not by its name.
   */
  private static final k0 a = new k0("NO_OWNER");
  
  static
  {
    new k0("ALREADY_LOCKED_BY_OWNER");
  }
  
  public static final a_2 a(boolean paramBoolean)
  {
    // Returns a new b for each call, so no two callers share one.
    return new b(paramBoolean);
  }
  
  // Default-argument overload: bit 0 of the mask means the flag was omitted and defaults to false.
  public static a_2 b(boolean paramBoolean, int paramInt, Object paramObject)
  {
    return a((paramInt & 1) != 0 ? false : paramBoolean);
  }
  
  public static final k0 c()
  {
    return a;
  }
}
