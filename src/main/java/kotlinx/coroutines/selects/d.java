/*
 * Enumerates four outcomes: successful, reregister, cancelled and already selected.
 */
package kotlinx.coroutines.selects;

public enum d
{
  SUCCESSFUL,  REREGISTER,  CANCELLED,  ALREADY_SELECTED;
  
  private d() {}
}
