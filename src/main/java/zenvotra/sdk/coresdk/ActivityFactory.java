/*
 * Gives out the activity kept in an ActivityHolder through the javax.inject Provider interface,
 * cast to AppCompatActivity on each get call.
 */
package zenvotra.sdk.coresdk;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Provider;

public final class ActivityFactory implements Provider {
  public final ActivityHolder module;

  public ActivityFactory(ActivityHolder module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return (AppCompatActivity) dagger.internal.b.b(module.activity);
  }
}
