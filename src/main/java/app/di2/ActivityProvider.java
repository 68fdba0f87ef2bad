/*
 * Hands the module's activity to consumers. If the module holds none, it throws
 * NullPointerException rather than returning null.
 */
package app.di2;

import androidx.fragment.app.FragmentActivity;
import dagger.internal.Preconditions;

public final class ActivityProvider {
  public static FragmentActivity provideActivity(ActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getActivity());
  }
}
