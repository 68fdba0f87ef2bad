/*
 * Assigns WorkListFragment's layout manager and presenter fields directly. The presenter must be
 * set before onCreateView calls attachView, and the layout manager before setupAdapter configures
 * it.
 */
package app.player;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.contract.MessageListView;
import app.contract.PackageListView;

public final class WorkListFragmentInjector {

    public static void injectLayoutManager(WorkListFragment target,
                                           LinearLayoutManager layoutManager) {
        target.layoutManager = layoutManager;
    }
    public static void injectPresenter(WorkListFragment target, PackageListView<MessageListView> presenter) {
        target.presenter = presenter;
    }

}
