/*
 * Serves a caller-supplied list of fragments as ViewPager tabs, labelling the two positions with
 * profile tab titles resolved from resources when constructed.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elnelin.R;

import java.util.ArrayList;

public class ProfilePagerAdapter extends FragmentPagerAdapter {
	public ArrayList<Fragment> fragments=null;
	public String[] titles = new String[2];

	public ProfilePagerAdapter(Context context,FragmentManager mgr,ArrayList<Fragment> listFragments){
		super(mgr);
		fragments=listFragments;
		titles[0] =context.getResources().getString(R.string.profile_tab_title_first);
		titles[1] =context.getResources().getString(R.string.profile_tab_title_second);
	}
	@Override
	public int getCount() {
		return fragments.size();
	}
	@Override
	public CharSequence getPageTitle(int position) {
		// Position indexes the two-element title array directly, so a third fragment would make
		// this throw ArrayIndexOutOfBoundsException.
		return titles[position];
	}
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
