/*
 * Sets TestActivity's activityMain2 field to the view under the root, typed as a LinearLayout, and
 * clears it again in unbind; Butter Knife's findRequiredViewAsType throws if the id is missing or
 * the view has another type.
 */
package com.elnelin.framework.ui.splash;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.activityMain2 = Utils.findRequiredViewAsType(source, R.id.activity_main2, "field 'activityMain2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityMain2 = null;
  }
}
