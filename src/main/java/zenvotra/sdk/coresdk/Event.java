/*
 * Wraps a non-null value so that it is delivered once. The first getContentIfNotHandled call
 * returns it and sets handled; every later call returns null.
 */
package zenvotra.sdk.coresdk;

public final class Event<T>
{
  public boolean handled;
  public final T content;
  
  public Event(T content)
  {
    // Rejecting null keeps a null return from getContentIfNotHandled unambiguous: it can only mean
    // the value was already consumed.
    if (content == null) {
      throw new IllegalArgumentException("null values in Event are not allowed.".toString());
    }
    this.content = content;
  }
  
  public final T getContentIfNotHandled() {
    if (handled) {
      return (T) null;
    }
    
    handled = true;
    
    return (T) content;
  }
}
