/*
 * Drives a material library screen: a tab strip over a ViewPager2 of categories, plus a keyword
 * search whose paged results appear in a RecyclerView laid over the pager. The fragment sends
 * requests to an injected presenter and gets results back through the ShelfView callbacks, which
 * switch between loading, failure, category and search-result states. Search state lives in the
 * keyword, page and materialList fields: reload resets them, the load-more listener advances them,
 * and refreshShelf rolls the page back. A search item can be played through the shared AudioPlayer
 * or handed to the presenter with a name chosen by language, and the presenter can ask for a
 * rename dialog for a saved file.
 */
package app.caldemex;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.audio.player.AudioPlayer;

import base.BaseFragment;

import app.config.AppPaths;

import app.contract.CarouselView;
import app.contract.ShelfView;

import app.di.FragmentHost;

import dialog.CommonEditDialog;

import com.elnelin.R;
import com.elnelin.framework.ui.adapter.MaterialAdapter;
import com.elnelin.framework.ui.web.CommonWebActivity;
import com.elnelin.framework.ui.widget.MySearchView;
import com.elnelin.framework.utils.Analytics;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.LanguageUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.net.model.CategoryListResponse;
import app.net.model.MaterialListResponse;

import app.adapter.CategoryPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 素材馆
 */
public final class MaterialFragment extends BaseFragment implements View.OnClickListener, ShelfView {

    /**
     * Assigned by the host's inject call in onCreateView. Every presenter call in this class goes
     * through getPresenter, so it must be set before any listener or showLoading runs.
     */
    public CarouselView<ShelfView> presenter;
    private View contentView;
    private TextView titleView;
    private View loadingLayout;
    private View loadFailLayout;
    private View titleDivider;
    private MySearchView searchView;
    private ImageView miniGameIcon;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private LinearLayout adLayout;
    private RecyclerView searchRecyclerView;

    private CategoryPagerAdapter pagerAdapter;
    private TextView tabTextView;

    public LinearLayoutManager layoutManager;
    private MaterialAdapter materialAdapter;

    /**
     * Search results gathered across pages. Item-click positions index into this list, so it must
     * match what the adapter shows, which is why showShelfBadges hands this same list to setList
     * after each append.
     */
    private final List<MaterialListResponse.MaterialList.Material> materialList = new ArrayList<>();

    /**
     * One-based page of search results last requested. Since pageSize is 20, page 3 asks for items
     * 41 to 60.
     */
    private int page = 1;
    private final int pageSize = 20;
    private String keyword = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        contentView = inflater.inflate(R.layout.fragment_material, container, false);
        FragmentHost host = getFragmentHost();
        if (host != null) {
            // Injection fills presenter, and attaching this fragment as its view lets the
            // presenter deliver results through the ShelfView methods below.
            host.inject(this);
            getPresenter().attachView(this);
        }
        return contentView;
    }

    @Override
    public void findViews() {
        super.findViews();

        titleView = contentView.findViewById(R.id.tv_title);
        titleView.setText(R.string.material_title);
        loadingLayout = contentView.findViewById(R.id.layout_loading);
        loadFailLayout = contentView.findViewById(R.id.layout_load_fail);
        titleDivider = contentView.findViewById(R.id.v_title_divider);
        titleDivider.setVisibility(View.GONE);
        searchView = contentView.findViewById(R.id.sv_search);
        searchView.setVisibility(View.VISIBLE);
        searchView.setSubmitButtonEnabled(false);
        searchView.setMyQueryHint(getString(R.string.search_material_hint));
        searchView.setMyQueryBackground(null);
        miniGameIcon = contentView.findViewById(R.id.iv_mini_game);
        tabLayout = contentView.findViewById(R.id.tl_material);
        viewPager = contentView.findViewById(R.id.vp_material);
        adLayout = contentView.findViewById(R.id.ll_ad_nature_sound);
        searchRecyclerView = contentView.findViewById(R.id.rv_material_search);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // This class never assigns layoutManager, so it has to be set from outside before this
        // line runs.
        getLayoutManager().setOrientation(RecyclerView.VERTICAL);
        searchRecyclerView.setLayoutManager(getLayoutManager());

        materialAdapter = new MaterialAdapter(R.layout.item_material);
        searchRecyclerView.setAdapter(materialAdapter);
        // Keeps three category pages on each side of the current one alive, so swiping back to a
        // nearby tab does not rebuild its page.
        viewPager.setOffscreenPageLimit(3);

        // A true sharedFlag hides the mini-game icon and false shows it, because
        // setMiniGameVisible maps true to GONE.
        Boolean hideSomeOperate = AppPaths.sharedFlag;
        setMiniGameVisible(hideSomeOperate);
        // Starts the category request; the loading layout stays up until the presenter answers
        // with showShelfItems or clearShelf.
        showLoading();
        updateAdVisibility();
    }

    public final LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        miniGameIcon.setOnClickListener(this);
        loadFailLayout.setOnClickListener(this);

        // One shared TextView from buildTabView moves between tabs. The tab being left drops it in
        // onTabUnselected before the new tab takes it in onTabSelected, so the view never has two
        // parents at once.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setCustomView(buildTabView(tab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke restarts the search from page 1. Clearing the text only hides
                // the results list and leaves the old items in materialList until the next reload.
                keyword = newText;
                if (TextUtils.isEmpty(keyword)) {
                    searchRecyclerView.setVisibility(View.GONE);
                } else {
                    reload();
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                keyword = query;
                reload();
                return true;
            }
        });
        // The title is hidden while the search field is expanded, and both close paths below
        // restore it.
        searchView.setOnSearchClickListener(v -> titleView.setVisibility(View.GONE));
        searchView.setOnCloseListener(() -> {
            titleView.setVisibility(View.VISIBLE);
            searchRecyclerView.setVisibility(View.GONE);
            return false;
        });
        // The custom close button also empties the query, drops focus and collapses the field,
        // unlike the plain close listener above.
        searchView.setMyCloseBtnListener(v -> {
            titleView.setVisibility(View.VISIBLE);
            searchRecyclerView.setVisibility(View.GONE);
            searchView.setMyQueryTxt("");
            searchView.clearFocus();
            searchView.setIconified(true);
        });

        // Asks for the next page with the current keyword; if that page fails, refreshShelf steps
        // page back so the next attempt requests the same page again.
        materialAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            getPresenter().scrollCarousel(keyword, page, pageSize);
        });

        materialAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (adapter.getData() != null) {
                    // The position is checked against materialList rather than the adapter data,
                    // because the material is read from this list.
                    if (position >= 0 && position < materialList.size()) {
                        final MaterialListResponse.MaterialList.Material materialBean = materialList.get(position);

                        // The adapter's current URL follows the player's start and stop, so the
                        // adapter can tell which row's URL is playing.
                        if (view.getId() == R.id.J3) {
                            AudioPlayer.Companion.getInstance().playUrl(materialBean.downloadUrl, new AudioPlayer.ListenerAdapter() {
                                @Override
                                public void onStop() {
                                    materialAdapter.setCurrentUrl("");
                                }

                                @Override
                                public void onStart() {
                                    materialAdapter.setCurrentUrl(materialBean.downloadUrl);
                                }
                            });
                        } else if (view.getId() == R.id.Q0) {
                            // The name falls back to an empty string when the name for the current
                            // language is null; the presenter gets the download URL and this name.
                            String fileName = "";
                            if (LanguageUtils.isChinese()) {
                                if (materialBean.nameCn != null) {
                                    fileName = materialBean.nameCn;
                                }
                            } else {
                                if (materialBean.nameEn != null) {
                                    fileName = materialBean.nameEn;
                                }
                            }
                            getPresenter().setCarouselLabels(materialBean.downloadUrl, fileName);
                        }
                    }
                }
            }
        });

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
        });
    }

    /**
     * true hides the icon and false shows it.
     */
    public final void setMiniGameVisible(boolean visible) {
        if (visible) {
            miniGameIcon.setVisibility(View.GONE);
        } else {
            miniGameIcon.setVisibility(View.VISIBLE);
        }
    }

    public final void showLoading() {
        loadFailLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        // Each call, including a retry from the failure layout, asks the presenter to start over,
        // and its answer ends the loading state.
        getPresenter().resetCarousel();
    }

    public final void reload() {
        // Clearing first means showShelfBadges appends page 1 onto an empty list instead of onto
        // earlier results.
        materialList.clear();
        page = 1;
        getPresenter().scrollCarousel(keyword, page, pageSize);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Checked again whenever the fragment is shown or hidden; this only ever hides the ad
        // container, never shows it again.
        updateAdVisibility();
    }

    @Override
    public void onClick(View view) {
        // Tapping the failure layout restarts loading; the mini-game icon logs an analytics event
        // and opens the game page in the web activity.
        if (view == loadFailLayout) {
            showLoading();
        } else if (view == miniGameIcon) {
            Analytics.trackEvent("mini_game_tetris");
            CommonWebActivity.launch(getContext(), "https://games.example/game/tetris/index.html");
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the view is torn down, so it no longer holds this
        // fragment as its view.
        getPresenter().detachView();
        super.onDestroyView();
    }

    public final CarouselView<ShelfView> getPresenter() {
        return presenter;
    }

    private void updateAdVisibility() {
        Boolean showAd = AppPaths.cacheEnabled;
        if (!showAd) {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearShelf() {
        // Category loading failed: the failure layout replaces the spinner, and its click listener
        // retries through showLoading.
        loadingLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShelfTitle(final String filePath) {
        // Building the dialog inside runOnMainThread keeps view work on the main thread, whichever
        // thread calls this.
        runOnMainThread(() -> {
            // The file name without its extension pre-fills the field and is compared against the
            // input on confirm.
            String name = FileUtils.getFileNameWithoutExtension(filePath);
            CommonEditDialog editDialog = CommonEditDialog.newInstance();
            editDialog.setTitleText(R.string.rename_title);
            editDialog.setInputText(name);
            editDialog.setNegativeText(R.string.dialog_cancel);
            editDialog.setPositiveText(R.string.dialog_confirm);
            editDialog.setCancelOnTouchOutside(false);
            editDialog.setCancelable(false);
            editDialog.setOnConfirmListener(() -> {
                if (TextUtils.isEmpty(editDialog.getInputText())) {
                    showError(R.string.name_empty);
                    return;
                }
                // An unchanged name skips the file work and still reports success. For example,
                // renaming /music/rain.mp3 to storm gives /music/storm.mp3 in the same folder,
                // keeping the extension.
                if (!Objects.equals(name, editDialog.getInputText())) {
                    String parentPath = FileUtils.getParentPath(filePath);
                    File from = new File(filePath);
                    String toFileName = editDialog.getInputText() + "." + FileUtils.getExtension(filePath);
                    File to = new File(parentPath, toFileName);
                    // An existing target keeps the dialog open with an error instead of
                    // overwriting that file.
                    if (to.exists()) {
                        showError(R.string.file_exists);
                        return;
                    }
                    // On success the presenter gets the old path, then the new absolute path. If
                    // renameTo returns false, the dialog stays open and shows no message.
                    if (from.renameTo(to)) {
                        getPresenter().showCarouselItem(filePath);
                        getPresenter().selectCarouselItem(to.getAbsolutePath());
                    } else {
                        return;
                    }
                }
                showMessage(R.string.rename_success);
                editDialog.dismiss();
            });
            editDialog.show(getFragmentManager());
        });
    }

    @Override
    public void showShelfItems(final List<? extends CategoryListResponse.CategoryList.Category> categoryList) {
        loadingLayout.setVisibility(View.GONE);
        // A new pager adapter is built for each category list the presenter returns.
        pagerAdapter = new CategoryPagerAdapter(requireActivity(), categoryList);
        for (int i = 0; i < categoryList.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab, i);
        }
        viewPager.setAdapter(pagerAdapter);
        // Each tab title is the Chinese or English category name, chosen by the current language
        // and looked up by page position.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            if (LanguageUtils.isChinese()) {
                tab.setText(categoryList.get(position).categoryNameCn);
            } else {
                tab.setText(categoryList.get(position).categoryNameEn);
            }
        }).attach();
        // The first tab gets the styled view here, so the tab of the page shown at start looks
        // like a tab selected later by switching.
        TabLayout.Tab tabAt = tabLayout.getTabAt(0);
        if (tabAt != null) {
            tabAt.setCustomView(buildTabView(tabAt));
        }
    }

    @Override
    public void showShelfBadges(final List<? extends MaterialListResponse.MaterialList.Material> materialList) {
        // Each page of results is appended, and setList receives the whole list gathered so far.
        searchRecyclerView.setVisibility(View.VISIBLE);
        this.materialList.addAll(materialList);
        materialAdapter.setList(this.materialList);
        // A short page marks the end. With pageSize 20, a page of 12 items stops further
        // load-more, while a full page of 20 allows the next request.
        if (materialList.size() < pageSize) {
            materialAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            materialAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // The empty view is set only when no page so far has produced any item.
        if (this.materialList.isEmpty()) {
            materialAdapter.setEmptyView(R.layout.view_empty);
        }
    }

    @Override
    public void refreshShelf() {
        searchRecyclerView.setVisibility(View.VISIBLE);
        // After a failed load-more the page steps back, so a failed page 3 sets page to 2 and the
        // next load-more asks for 3 again. A failure on page 1 leaves page at 1. The error view is
        // set in every case, and tapping it reloads from page 1.
        if (page > 1) {
            page--;
            materialAdapter.getLoadMoreModule().loadMoreFail();
        }
        materialAdapter.setEmptyView(createErrorView());
    }

    public final View createErrorView() {
        View errorView = getLayoutInflater().inflate(R.layout.view_load_error, searchRecyclerView, false);
        errorView.setOnClickListener(v -> reload());
        return errorView;
    }

    private TextView buildTabView(TabLayout.Tab tab) {
        // The TextView is created once and reused for whichever tab is selected; later calls only
        // update its text.
        if (tabTextView == null) {
            tabTextView = new TextView(getContext());
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            if (tabTextView != null) {
                tabTextView.setTextColor(getResources().getColor(R.color.tab_text));
            }
            if (tabTextView != null) {
                tabTextView.setGravity(Gravity.CENTER);
            }
        }
        if (tabTextView != null) {
            tabTextView.setText(tab.getText());
        }
        return Objects.requireNonNull(tabTextView);
    }
}
