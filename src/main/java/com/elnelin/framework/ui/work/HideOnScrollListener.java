/*
 * Calls onHide or onShow, both empty here for subclasses to override, as a list that needs a
 * LinearLayoutManager scrolls away from or back toward the top.
 */
package com.elnelin.framework.ui.work;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HideOnScrollListener extends RecyclerView.OnScrollListener {

  private int scrolledDistance = 0;

  private boolean visible = true;

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);

    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

    // At the first item the view is shown, whatever distance has built up.
    if (firstVisibleItemPosition == 0) {
      if (!visible) {
        onShow();
        visible = true;
      }
    } else if (scrolledDistance > 20 && visible) {
      onHide();
      visible = false;
      scrolledDistance = 0;
    } else if (scrolledDistance < -20 && !visible) {
      onShow();
      visible = true;
      scrolledDistance = 0;
    }

    // Only scrolling that would change the state is summed: down while shown, up while hidden.
    // With three scrolls of 8 while shown the sum is 24, so the next callback hides.
    if ((visible && dy > 0) || (!visible && dy < 0)) {
      scrolledDistance += dy;
    }
  }

  public void onHide() {
  }

  public void onShow() {
  }
}
