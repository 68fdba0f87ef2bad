/*
 * Serves a caller-supplied list of fragments as ViewPager tabs, titling the first two with strings
 * resolved from resources in the constructor.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elnelin.R;

import java.util.ArrayList;

public class LibraryPagerAdapter extends FragmentPagerAdapter {

	public ArrayList<Fragment> fragments=null;
	/**
	 * Sized for three, but only indexes 0 and 1 are filled below, so getPageTitle returns null for
	 * a third page.
	 */
	public String[] titles = new String[3];

	public LibraryPagerAdapter(Context context,FragmentManager mgr,ArrayList<Fragment> listFragments){
		super(mgr);
		fragments=listFragments;
		titles[0] =context.getResources().getString(R.string.tab_title_first);
		titles[1] =context.getResources().getString(R.string.tab_title_last);
	}
	@Override
	public int getCount() {
		return fragments.size();
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
