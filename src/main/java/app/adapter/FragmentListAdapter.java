/*
 * Hands a ViewPager2 a prepared list of fragments, returning each one as its page. The list comes
 * either from the two-argument constructor or later through setFragments, and every count or page
 * request reads it through getFragments.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentListAdapter extends FragmentStateAdapter {

    public ArrayList<Fragment> fragments;

    public FragmentListAdapter(FragmentActivity fa) {
        super(fa);
    }

    public FragmentListAdapter(FragmentActivity fa, ArrayList<Fragment> list) {
        this(fa);
        fragments = list;
    }

    /**
     * When no list has been set this throws UninitializedPropertyAccessException naming "list", so
     * after the one-argument constructor setFragments must run before the pager asks for pages.
     */
    public final ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> arrayList = this.fragments;
        if (arrayList != null) {
            return arrayList;
        }
        Intrinsics.throwUninitializedPropertyAccessException("list");
        return null;
    }

    public final void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public int getItemCount() {
        return getFragments().size();
    }

    @Override
    public Fragment createFragment(int position) {
        Object fragment = getFragments().get(position);
        Intrinsics.checkNotNullExpressionValue(fragment, "list[position]");
        return (Fragment) fragment;
    }

}
