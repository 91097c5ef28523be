/*
 * Holds one Context set at construction and returns it unchanged.
 */
package unnamed;

import android.content.Context;

final class ContextHolder {
  private final Context context;

  ContextHolder(Context context) {
    this.context = context;
  }

  Context getContext() {
    return context;
  }
}
