/*
 * Supplies ContextHolder objects. Each get() asks the wrapped provider for a Context and wraps it
 * in a new ContextHolder, so no holder is cached between calls.
 */
package unnamed;

import android.content.Context;

public final class ContextFactory implements InstanceFactory  {

  private final InstanceProvider contextProvider;

  public ContextFactory(InstanceProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextFactory create(InstanceProvider contextProvider) {
    return new ContextFactory(contextProvider);
  }

  public static ContextHolder provideInstance(Context context) {
    return new ContextHolder(context);
  }

  @Override
  public ContextHolder get() {
    // The provider is untyped, so its result is cast to Context before wrapping.
    return provideInstance((Context) contextProvider.get());
  }
}
