/*
 * Pages over a fixed list of ready-made views: each view is added to the container when its page
 * is created, removed when destroyed, and serves as its own page key. Titles for two pages come
 * from resources.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elnelin.R;

import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

public class PageViewAdapter extends PagerAdapter{

    public List<View> views=null;
    public Context context = null;
    public String[] titles = new String[2];

    public PageViewAdapter(Context context, List<View> views){
        this.views = views;
        this.context = context;
        titles[0]  =context.getResources().getString(R.string.page_title_first);
        titles[1]  =context.getResources().getString(R.string.page_title_second);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The view is found by position again, so the list must not be reordered while its pages
        // are attached.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        // Returning the view itself is what lets isViewFromObject match pages by identity.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
