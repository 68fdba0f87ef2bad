/*
 * Passes the activity to ActivityModule.createLinearLayoutManager and returns its layout manager,
 * throwing NullPointerException if the module returns null.
 */
package app.di2;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

public final class LinearLayoutManagerFactory {
  public static LinearLayoutManager provide(ActivityModule module,
      FragmentActivity activity) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createLinearLayoutManager(activity));
  }
}
