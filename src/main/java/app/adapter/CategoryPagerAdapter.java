/*
 * Backs a ViewPager2 with one MaterialPageFragment per category, built from that category's id, so
 * the supplied list decides both how many pages exist and their order.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import app.caldemex.MaterialPageFragment;
import app.net.model.CategoryListResponse;

public final class CategoryPagerAdapter extends FragmentStateAdapter {
    /**
     * Read on every count and page request, so it must be non-null when the pager first asks;
     * position 0 maps to the first category.
     */
    public List<? extends CategoryListResponse.CategoryList.Category> categories;

    public CategoryPagerAdapter(FragmentActivity fa, List<? extends CategoryListResponse.CategoryList.Category> list) {
        super(fa);
        categories = list;
    }

    @Override
    public Fragment createFragment(int position) {
        MaterialPageFragment.Companion companion = MaterialPageFragment.factory;
        return companion.newInstance(categories.get(position).id);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

}
