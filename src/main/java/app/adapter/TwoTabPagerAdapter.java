/*
 * Presents a caller-supplied fragment list as ViewPager tabs, naming the two positions with the
 * first and last tab title strings read from resources in the constructor.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elnelin.R;

import java.util.ArrayList;

public class TwoTabPagerAdapter extends FragmentPagerAdapter {
	public ArrayList<Fragment> fragments=null;
	public String[] titles = new String[2];

	public TwoTabPagerAdapter(Context context,FragmentManager mgr,ArrayList<Fragment> listFragments){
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
		// Titles exist for positions 0 and 1 only, so a third fragment would make this throw
		// ArrayIndexOutOfBoundsException.
		return titles[position];
	}
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
