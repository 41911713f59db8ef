/*
 * Enumerates five biometric states, from available to needing enrollment or security updates.
 */
package zenvotra.sdk.coresdk;

public enum BiometricStatus
{
  AVAILABLE,  NOT_SUPPORTED,  FAIL_UNAVAILABLE,  NEED_ENROLL,  SECURITY_UPDATES_FIRST;
  
  private BiometricStatus() {}
}
