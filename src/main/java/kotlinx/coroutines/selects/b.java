/*
 * Declares a generic interface exposing a coroutine context and two untyped methods, one returning
 * boolean.
 */
package kotlinx.coroutines.selects;

import kotlin.coroutines.CoroutineContext;

public abstract interface b<R>
{
  public abstract void e(Object paramObject);
  
  public abstract CoroutineContext getContext();
  
  public abstract boolean d(Object paramObject1, Object paramObject2);
}
