/*
 * Holds a block of atomically updated slots for the h0 base class. The array is sized by e.f(),
 * and n() returns the same value, so the slot count reported to the base class matches the array
 * length. o stores the e.c() marker in the given slot and then calls p().
 */
package kotlinx.coroutines.sync;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.h0;
import kotlinx.coroutines.internal.k0;

final class f
  extends h0<f>
{
  private final AtomicReferenceArray e_3 = new AtomicReferenceArray(e.f());
  
  public f(long paramLong, f paramf, int paramInt)
  {
    super(paramLong, paramf, paramInt);
  }
  
  @Override
  public int n()
  {
    return e.f();
  }
  
  @Override
  public void o(int paramInt, Throwable paramThrowable, CoroutineContext paramCoroutineContext)
  {
    // The throwable and context arguments are not used; only the slot index matters here.
    k0 marker = e.c();
    r().set(paramInt, marker);
    p();
  }
  
  @Override
  public String toString() {
    return "SemaphoreSegment[id=" + c_3 + ", hashCode=" + hashCode() + ']';
  }
  
  public final AtomicReferenceArray r() {
    return e_3;
  }
}
