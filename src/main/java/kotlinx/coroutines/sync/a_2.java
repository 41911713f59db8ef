/*
 * Declares one suspending method and one plain method, each taking an untyped object.
 */
package kotlinx.coroutines.sync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract interface a_2
{
  public abstract Object a(Object paramObject, Continuation<? super Unit> paramContinuation);
  
  public abstract void b(Object paramObject);
}
