/*
 * Declares biometric operations. authenticate reports a Resource<Boolean> result through a
 * callback. Two queries return a BiometricStatus, and two checks return booleans for readiness and
 * enrolled biometrics.
 */
package zenvotra.sdk.coresdk;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract interface BiometricHelper
{
  public abstract void authenticate(Context paramContext, Function1<? super Resource<Boolean>, Unit> paramBiometricCallback);
  
  public abstract BiometricStatus getAvailability();
  
  public abstract BiometricStatus getEnrollStatus();
  
  public abstract boolean isHaveAnyBiometric();
  
  public abstract boolean isReady();
}
