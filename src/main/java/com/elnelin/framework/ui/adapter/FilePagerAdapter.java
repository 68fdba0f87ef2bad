/*
 * PagerAdapter over a list of prebuilt page views. It adds a page to the container when the pager
 * instantiates it and removes that same view on destroy. Page titles come from two string
 * resources read once in the constructor.
 */
package com.elnelin.framework.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.elnelin.framework.R;

import java.util.List;

public class FilePagerAdapter extends PagerAdapter {
    private Context context;
    private List<View> pages;
    /**
     * Holds exactly two titles, so getPageTitle throws ArrayIndexOutOfBoundsException for position
     * 2 or higher; the pages list must hold no more than two views whenever titles are requested.
     */
    String[] titles = new String[2];

    public FilePagerAdapter(Context context, List<View> pages) {
        this.pages = pages;
        this.context = context;
        this.titles[0] = context.getResources().getString(R.string.audio_fragment);
        this.titles[1] = context.getResources().getString(R.string.song_fragment);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.pages.get(position));
        // The page view itself is returned as the key object, which is why isViewFromObject can
        // compare by identity.
        return this.pages.get(position);
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
