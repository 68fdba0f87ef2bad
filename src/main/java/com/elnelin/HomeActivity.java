/*
 * Hosts the app's three main screens as fragments in the content frame and switches among them
 * from a bottom tab bar. Tab clicks reach onViewClicked, which calls setCurrentTab. That method
 * hides the fragment last shown, resets every tab, then adds or re-shows the chosen fragment and
 * highlights its tab. Each fragment is created on first selection and then kept, so later switches
 * only hide and show.
 */
package com.elnelin;

import android.os.Bundle;
import android.os.PersistableBundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.elnelin.mine.activity.MineFragment;
import com.elnelin.musichome.HomeFragment;
import com.elnelin.work.activity.MusicWorkFragment;

import java.util.List;

public class HomeActivity extends BaseActivity {

    @Bind(R.id.content)
    FrameLayout content;
    @Bind(R.id.imv_tab_home)
    ImageView imvTabHome;
    @Bind(R.id.tv_tab_home)
    TextView tvTabHome;
    @Bind(R.id.rl_tab_home)
    RelativeLayout rlTabHome;
    @Bind(R.id.imv_tab_myworks)
    ImageView imvTabMyworks;
    @Bind(R.id.tv_tab_myworks)
    TextView tvTabMyworks;
    @Bind(R.id.rl_tab_myworks)
    RelativeLayout rlTabMyworks;
    @Bind(R.id.imv_tab_mine)
    ImageView imvTabMine;
    @Bind(R.id.tv_tab_mine)
    TextView tvTabMine;
    @Bind(R.id.rl_tab_mine)
    RelativeLayout rlTabMine;
    @Bind(R.id.home_bottom)
    LinearLayout homeBottom;

    private int currentTabId;
    /**
     * These are the selected and normal label colors. They are resolved in initData before the
     * first setCurrentTab call reads them.
     */
    private int curTabTxtColor;
    private int norTabTxtColor;
    /**
     * Holds the fragment hidden at the start of the next switch. It stays null until the first
     * selection.
     */
    private Fragment currentShowFragment = null;

    /**
     * Each fragment field stays null until setCurrentTab first adds that fragment to the content
     * frame.
     */
    HomeFragment homeFragment;
    MineFragment mineFragment;
    MusicWorkFragment musicWorkFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated, and the manager may hold
        // restored fragments these null fields don't know about. Removing them keeps a second copy
        // from being added on top.
        if (savedInstanceState != null) {
            killFragment();
        }
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Clears restored fragments as onCreate does, then reads the selected tab id stored under
        // curTabId.
        killFragment();
        currentTabId = savedInstanceState.getInt("curTabId");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        curTabTxtColor = getResources().getColor(R.color.orange);
        norTabTxtColor = getResources().getColor(R.color.gray_3);

        // Home is shown at start; because nothing is shown yet, nothing is hidden and HomeFragment
        // is added.
        setCurrentTab(R.id.rl_tab_home);
    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.rl_tab_home, R.id.rl_tab_myworks, R.id.rl_tab_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_tab_home:
                setCurrentTab(R.id.rl_tab_home);
                break;
            case R.id.rl_tab_myworks:
                setCurrentTab(R.id.rl_tab_myworks);
                break;
            case R.id.rl_tab_mine:
                setCurrentTab(R.id.rl_tab_mine);
                break;
        }
    }

    private void setCurrentTab(int id) {
        currentTabId = id;
        // All steps of one switch share this transaction and take effect together at the commit.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        hideFragments(fragmentTransaction);

        imvTabHome.setImageResource(R.drawable.tab_home);
        imvTabMyworks.setImageResource(R.drawable.tab_myworks);
        imvTabMine.setImageResource(R.drawable.tab_mine);

        tvTabHome.setTextColor(norTabTxtColor);
        tvTabMyworks.setTextColor(norTabTxtColor);
        tvTabMine.setTextColor(norTabTxtColor);
        switch (id) {
            case R.id.rl_tab_home:
                // Example: home, mine, home adds HomeFragment, then hides it and adds
                // MineFragment, then hides MineFragment and shows HomeFragment. Re-tapping the
                // current tab hides and shows the same fragment, so it stays visible.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.content, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                imvTabHome.setImageResource(R.drawable.tab_home_selected);
                tvTabHome.setTextColor(curTabTxtColor);
                currentShowFragment = homeFragment;
                break;
            case R.id.rl_tab_myworks:

                if (musicWorkFragment == null) {
                    musicWorkFragment = new MusicWorkFragment();
                    fragmentTransaction.add(R.id.content, musicWorkFragment);
                } else {
                    fragmentTransaction.show(musicWorkFragment);
                }
                imvTabMyworks.setImageResource(R.drawable.tab_myworks_selected);
                tvTabMyworks.setTextColor(curTabTxtColor);
                currentShowFragment = musicWorkFragment;
                break;
            case R.id.rl_tab_mine:

                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.content, mineFragment);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                imvTabMine.setImageResource(R.drawable.tab_mine_selected);
                tvTabMine.setTextColor(curTabTxtColor);
                currentShowFragment = mineFragment;
                break;
        }
        // Commits even after the state was saved, without throwing; such a change can be lost on
        // restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction ft) {
        if (currentShowFragment != null) {
            ft.hide(currentShowFragment);
        }
    }

    private void killFragment() {
        // Both the list and each entry are null-checked, and each fragment is removed in its own
        // transaction.
        List<Fragment> fs = getSupportFragmentManager().getFragments();
        if (fs != null) {
            for (Fragment f : fs) {
                if (f != null) {
                    getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
                }
            }
        }
    }
}
