/*
 * Declares a handler that takes messages and model updates, each returning a boolean, and that can
 * be reset.
 */
package zenvotra.sdk.coresdk;

public abstract interface ModelHandler<TestModel extends ModelUpdate, Msg>
{
  public abstract boolean handleMessage(Msg msg);
  
  public abstract boolean handleModel(TestModel model);
  
  public abstract void reset();
}
