/*
 * Runs the main screen: four bottom tabs, each backed by a fragment that is created the first time
 * its tab is chosen and then kept in the single container R.id.g4. selectTab is the one place that
 * switches tabs, hiding the previous fragment and adding or showing the next in one transaction
 * while restyling every tab icon and label. The view fields bound in initViews must exist before
 * setListeners, selectTab or onClick run, and initData needs the injected presenter before it
 * attaches the view and picks the first tab. Storage access gates the "my work" and "material"
 * tabs: API 30+ goes through the all-files-access settings page under request code 889, and older
 * versions use runtime permissions under PermissionUtils.REQUEST_STORAGE. Each granted path ends
 * in the presenter's showMenuSearch.
 */
package com.elnelin.framework.ui.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.home.HomeFragment;
import com.elnelin.framework.utils.AndroidVersion;
import com.elnelin.framework.utils.DialogUtils;
import com.elnelin.framework.utils.PermissionUtils;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.StatusBarUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import dialog.CommonMsgDialog;

import java.util.Arrays;
import java.util.List;

import app.player.MusicPlayFragment;

import app.caldemex.MaterialFragment;

import app.net.model.UpdateResponse;

import result.ActivityResultHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import app.settings.SettingsFragment;
import app.contract.MenuView;
import app.contract.OptionsView2;

import app.audio.player.AudioPlayer;

public final class MainActivity extends BaseActivity
        implements View.OnClickListener, OptionsView2 {

    /**
     * Static, so the double-press window in onBackPressed is shared by every MainActivity instance
     * and survives recreation while the process lives.
     */
    public static long lastBackPressTime = 0;
    public static final Companion Companion = new Companion(null);
    /**
     * Read only through getPresenter, which throws if this is still null; it must be set before
     * initData reaches its first presenter call.
     */
    public MenuView<OptionsView2> mPresenter;
    public FrameLayout contentFrame;
    public ImageView imvTabHome;
    public TextView tvTabHome;
    public RelativeLayout rlTabHome;
    public ImageView imvTabMyWork;
    public TextView tvTabMyWork;
    public RelativeLayout rlTabMyWork;
    public ImageView imvTabMine;
    public TextView tvTabMine;
    public RelativeLayout rlTabMine;
    public ImageView imvTabMaterial;
    public TextView tvTabMaterial;
    public RelativeLayout rlTabMaterial;
    /**
     * The four fragment fields start null and are filled lazily by selectTab, so each tab's
     * fragment is added at most once per activity instance.
     */
    public HomeFragment homeFragment;
    public MusicPlayFragment myWorkFragment;
    public SettingsFragment mineFragment;
    public MaterialFragment materialFragment;
    /**
     * The fragment made visible by the last selectTab; the next selectTab hides it before showing
     * another.
     */
    public Fragment currentFragment;
    /**
     * Holds an R.id of a tab container, which selectTab compares against the four known ids to
     * decide which fragment to show.
     */
    public int currentTabId;
    /**
     * Both colors stay 0 until initData resolves them, so selectTab must not run before that.
     */
    public int selectedTextColor;
    public int unselectedTextColor;

    /**
     * Starting on the home container id means the first selectTab in initData opens the home tab
     * unless a restored id replaced it.
     */
    public MainActivity() {
        this.currentTabId = R.id.ha; // home tab
    }

    @Override
    public int getLayoutId() {
        return R.layout.w;
    }

    /**
     * The order matters: presenter access needs injection first, and the text colors must be
     * resolved before selectTab paints the tabs.
     */
    @Override
    public void initData() {
        // Must run before the first getPresenter call below, or getPresenter throws because
        // mPresenter is still null.
        getAppComponent().inject(this);

        getPresenter().attachView(this);
        getPresenter().onMenuOpened();
        getPresenter().showMenuLoading();

        // Only asks the presenter to search when storage access already exists; it never prompts
        // the user.
        loadDataIfPermitted();

        // Resolved before selectTab so the unselected and selected labels get real colors instead
        // of 0.
        selectedTextColor = getResources().getColor(R.color.L);
        unselectedTextColor = getResources().getColor(R.color.l);
        selectTab(currentTabId);

        getPresenter().enableMenu();
        getPresenter().hideMenu();
        getPresenter().disableMenu();

        initExtras();
    }

    /**
     * All four tab containers share this activity as their click listener; onClick tells them
     * apart by comparing the clicked view against each field.
     */
    @Override
    public void setListeners() {
        // Each container field is read into a local and checked, so running this before initViews
        // throws UninitializedPropertyAccessException naming the field.
        RelativeLayout homeTab = rlTabHome;
        if (homeTab == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlTabHome");
            homeTab = null;
        }
        homeTab.setOnClickListener(this);
        RelativeLayout myWorkTab = rlTabMyWork;
        if (myWorkTab == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlTabMyWork");
            myWorkTab = null;
        }
        myWorkTab.setOnClickListener(this);
        RelativeLayout materialTab = rlTabMaterial;
        if (materialTab == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlTabMaterial");
            materialTab = null;
        }
        materialTab.setOnClickListener(this);
        RelativeLayout mineTab = rlTabMine;
        if (mineTab == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlTabMine");
            mineTab = null;
        }
        mineTab.setOnClickListener(this);
    }

    /**
     * Each lookup is cast to its concrete widget type; an id missing from R.layout.w fails the
     * not-null check with the quoted name rather than failing later.
     */
    @Override
    public void initViews() {
        View contentView = findViewById(R.id.g4);
        Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(R.id.content)");
        contentFrame = (FrameLayout) contentView;
        View homeIconView = findViewById(R.id.K5);
        Intrinsics.checkNotNullExpressionValue(homeIconView, "findViewById(R.id.imv_tab_home)");
        imvTabHome = (ImageView) homeIconView;
        View homeTextView = findViewById(R.id.ii);
        Intrinsics.checkNotNullExpressionValue(homeTextView, "findViewById(R.id.tv_tab_home)");
        tvTabHome = (TextView) homeTextView;
        View homeTabView = findViewById(R.id.ha);
        Intrinsics.checkNotNullExpressionValue(homeTabView, "findViewById(R.id.rl_tab_home)");
        rlTabHome = (RelativeLayout) homeTabView;
        View myWorkIconView = findViewById(R.id.N5);
        Intrinsics.checkNotNullExpressionValue(myWorkIconView, "findViewById(R.id.imv_tab_my_work)");
        imvTabMyWork = (ImageView) myWorkIconView;
        View myWorkTextView = findViewById(R.id.li);
        Intrinsics.checkNotNullExpressionValue(myWorkTextView, "findViewById(R.id.tv_tab_my_work)");
        tvTabMyWork = (TextView) myWorkTextView;
        View myWorkTabView = findViewById(R.id.ka);
        Intrinsics.checkNotNullExpressionValue(myWorkTabView, "findViewById(R.id.rl_tab_my_work)");
        rlTabMyWork = (RelativeLayout) myWorkTabView;
        View mineIconView = findViewById(R.id.M5);
        Intrinsics.checkNotNullExpressionValue(mineIconView, "findViewById(R.id.imv_tab_mine)");
        imvTabMine = (ImageView) mineIconView;
        View mineTextView = findViewById(R.id.ki);
        Intrinsics.checkNotNullExpressionValue(mineTextView, "findViewById(R.id.tv_tab_mine)");
        tvTabMine = (TextView) mineTextView;
        View mineTabView = findViewById(R.id.ja);
        Intrinsics.checkNotNullExpressionValue(mineTabView, "findViewById(R.id.rl_tab_mine)");
        rlTabMine = (RelativeLayout) mineTabView;
        View materialIconView = findViewById(R.id.L5);
        Intrinsics.checkNotNullExpressionValue(materialIconView, "findViewById(R.id.imv_tab_material)");
        imvTabMaterial = (ImageView) materialIconView;
        View materialTextView = findViewById(R.id.ji);
        Intrinsics.checkNotNullExpressionValue(materialTextView, "findViewById(R.id.tv_tab_material)");
        tvTabMaterial = (TextView) materialTextView;
        View materialTabView = findViewById(R.id.ia);
        Intrinsics.checkNotNullExpressionValue(materialTabView, "findViewById(R.id.rl_tab_material)");
        rlTabMaterial = (RelativeLayout) materialTabView;
        // Sets the status bar color that onClick restores when returning to the home, my-work or
        // material tabs.
        StatusBarUtils.setColor(this, R.color.e);
    }

    /**
     * Passes the update text, URL and version straight to DialogUtils; a null dataBean throws
     * before any dialog is built.
     */
    @Override
    public void showUpdateDialog(UpdateResponse.UpdateInfo dataBean, boolean forceUpdate) {
        Intrinsics.checkNotNullParameter(dataBean, "dataBean");
        DialogUtils.showUpdateDialog(this, forceUpdate, dataBean.info, dataBean.updateUrl, dataBean.updateVersion);
    }

    /**
     * Static bridge that lets the denied-permission dialog listener re-run ensureStoragePermission
     * with showDialog false, which opens settings or the system prompt directly.
     */
    public static final boolean checkStoragePermission(MainActivity activity, boolean showDialog) {
        return activity.ensureStoragePermission(showDialog);
    }

    /**
     * Removes every fragment the FragmentManager holds, skipping null entries.
     */
    public final void removeAllFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "supportFragmentManager.fragments");
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                // Each fragment gets its own transaction and commit, and commit is asynchronous,
                // so the removals are applied later rather than before this method returns.
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }
    }

    public final void initExtras() {
    }

    /**
     * Silent check used at startup: on API 30+ it tests all-files access, below that only
     * WRITE_EXTERNAL_STORAGE, unlike ensureStoragePermission, which also requires
     * READ_EXTERNAL_STORAGE.
     */
    public final void loadDataIfPermitted() {
        boolean hasPermission;
        if (Build.VERSION.SDK_INT >= 30) {
            hasPermission = Environment.isExternalStorageManager();
        } else {
            hasPermission = hasPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (hasPermission) {
            getPresenter().showMenuSearch();
        }
    }

    /**
     * Delegates to the presenter, so it throws if called before mPresenter is set.
     */
    public final boolean isPresenterReady() {
        return getPresenter().isMemberValid();
    }

    /**
     * 检查存储权限，未授予时按 showDialog 先弹窗说明或直接申请
     *
     * @return 是否已有该权限
     */
    public final boolean ensureStoragePermission(boolean showDialog) {
        // On API 30+ the legacy storage permissions are not consulted; only all-files access
        // counts.
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                if (showDialog) {
                    CommonMsgDialog dialog = CommonMsgDialog.newInstance();
                    dialog.setTitle(getString(R.string.A4));
                    StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                    String string1 = getString(R.string.K);
                    Intrinsics.checkNotNullExpressionValue(string1, "getString(R.string.ask_permission_title)");
                    Object[] item1 = {getString(R.string.H)};
                    // The format string from R.string.K gets one argument, the text of R.string.H,
                    // and the result becomes the dialog message.
                    String format = String.format(string1, Arrays.copyOf(item1, item1.length));
                    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                    dialog.setMessage(format);
                    dialog.setPositiveTextRes(R.string.q1);
                    dialog.setNegativeTextRes(R.string.P8);
                    dialog.setCancelable(false);
                    dialog.setCancelListener(() -> onAllFilesAccessConfirmed(this));
                    dialog.setConfirmListener(() -> onAllFilesAccessCancelled(this));
                    dialog.showDialog(getSupportFragmentManager());
                } else {
                    openAllFilesAccessSettings();
                }
                // Returns false even after showing the dialog or opening settings; the answer only
                // reflects current access, and onClick uses it to stay on the current tab.
                return false;
            }
            return true;
        } else if (!hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                || !hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
            // Below API 30 both WRITE and READ must be granted; missing either one takes this
            // branch.
            if (!showDialog) {
                // Request code REQUEST_STORAGE ties this request to onRequestPermissionsResult.
                requestPermissionsCompat(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"},
                        PermissionUtils.REQUEST_STORAGE);
                // The request runs asynchronously, so false here means "not yet granted"; any
                // follow-up happens in onRequestPermissionsResult.
                return false;
            } else {
                CommonMsgDialog dialog = CommonMsgDialog.newInstance();
                dialog.setTitle(getString(R.string.A4));
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                String string1 = getString(R.string.K);
                Intrinsics.checkNotNullExpressionValue(string1, "getString(R.string.ask_permission_title)");
                Object[] item1 = {getString(R.string.H)};
                String format = String.format(string1, Arrays.copyOf(item1, item1.length));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                dialog.setMessage(format);
                dialog.setPositiveTextRes(R.string.q1);
                dialog.setNegativeTextRes(R.string.P8);
                dialog.setCancelable(false);
                dialog.setCancelListener(() -> onStoragePermissionConfirmed(this));
                dialog.setConfirmListener(() -> onStoragePermissionCancelled(this));
                dialog.showDialog(getSupportFragmentManager());
                return false;
            }
        } else {
            // Reached only below API 30 when both WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE
            // are already granted.
            return true;
        }
    }

    /**
     * Static listener target for the API 30+ dialog; it opens the all-files-access settings page
     * for this app.
     */
    public static final void onAllFilesAccessConfirmed(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.openAllFilesAccessSettings();
    }

    /**
     * Static listener target for the API 30+ dialog; it shows the R.string.W4 message and leaves
     * access unchanged.
     */
    public static final void onAllFilesAccessCancelled(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.showMessage(R.string.W4);
    }

    /**
     * Opens the per-app all-files-access settings page; onActivityResult checks the outcome under
     * request code 889.
     */
    public final void openAllFilesAccessSettings() {
        try {
            Intent intent =
                    new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
            intent.addCategory("android.intent.category.DEFAULT");
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            // Builds the data URI as "package:" followed by the application package name, which
            // points the settings screen at this app.
            String format = String.format("package:%s",
                    Arrays.copyOf(
                            new Object[]{AudioApplication.appContext.getPackageName()}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            intent.setData(Uri.parse(format));
            startActivityForResult(intent, 889);
            return;
        } catch (Exception e) {
            // If the per-app intent fails to start, for example when no activity handles it, it
            // falls back to the general all-files-access settings list with no data URI, under the
            // same request code 889.
            Intent intent2 = new Intent();
            intent2.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
            startActivityForResult(intent2, 889);
        }
    }

    /**
     * Shown after access is refused: the negative button re-runs the storage check without a
     * dialog, going straight to settings or the system prompt, and the positive button only shows
     * the R.string.W4 message.
     */
    public final void showPermissionDeniedDialog() {
        CommonMsgDialog dialog = CommonMsgDialog.newInstance();
        dialog.setTitleRes(R.string.B4);
        dialog.setMessageRes(R.string.W4);
        dialog.setPositiveTextRes(R.string.u0);
        dialog.setNegativeTextRes(R.string.m4);
        dialog.setCancelable(false);
        dialog.setDialogListener(new CommonMsgDialog.DialogListener() {
            @Override
            public void onNegative() {
                checkStoragePermission(MainActivity.this, false);
            }

            @Override
            public void onPositive() {
                MainActivity.this.showMessage(R.string.W4);
            }
        });
        dialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Re-requests both storage permissions under code REQUEST_STORAGE.
     */
    public static final void onStoragePermissionConfirmed(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.requestPermissionsCompat(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"},
                PermissionUtils.REQUEST_STORAGE);
    }

    /**
     * Static listener target for the pre-API 30 dialog; it shows the R.string.W4 message without
     * requesting anything.
     */
    public static final void onStoragePermissionCancelled(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.showMessage(R.string.W4);
    }

    /**
     * Forwards the flag to the home fragment; before the home tab has been created the flag is
     * dropped, and nothing replays it later.
     */
    @Override
    public void setOptionsEnabled(boolean flag) {
        HomeFragment home = homeFragment;
        if (home == null) {
            return;
        }
        if (home == null) {
            return;
        }
        home.setAudioHolderFlag(flag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // super runs first so the platform and fragments see the result before this activity's own
        // handling.
        super.onActivityResult(requestCode, resultCode, intent);
        // 889: 从“所有文件访问权限”设置页返回
        if (requestCode == 889) {
            // Access is re-checked on return instead of trusting resultCode, since the settings
            // page reports its outcome only through the permission state.
            if (Build.VERSION.SDK_INT >= 30) {
                if (Environment.isExternalStorageManager()) {
                    getPresenter().showMenuSearch();
                } else {
                    showPermissionDeniedDialog();
                }
            }
        }
        if (requestCode == 66) {
            Task<GoogleSignInAccount> signedInAccountFromIntent =
                    GoogleSignIn.getSignedInAccountFromIntent(intent);
            Intrinsics.checkNotNullExpressionValue(signedInAccountFromIntent,
                    "getSignedInAccountFromIntent(data)");
        }
        // Every result, whatever its request code, is also handed to the ActivityResultHelper
        // singleton after the checks above.
        ActivityResultHelper.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Needs two presses within 2000 ms: a first press at t=10000 shows the toast and stores 10000;
     * a second at 11500 differs by 1500, which is not over 2000, so the task moves back; a press
     * at 12500 would differ by 2500 and only show the toast again.
     */
    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastBackPressTime > 2000) {
            showToast(R.string.J1);
            lastBackPressTime = currentTimeMillis;
            return;
        }
        // moveTaskToBack(true) sends the whole task to the background instead of finishing, so
        // this activity and its fragments stay alive.
        moveTaskToBack(true);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        RelativeLayout homeTab = rlTabHome;
        if (homeTab == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlTabHome");
            homeTab = null;
        }
        // Home tab: it is always selected first; after that, a repeat tap caught by RapidCallGuard
        // within 1200 ms with the home fragment present resumes playback and skips the presenter
        // calls.
        if (view == homeTab) {
            // tab: home
            StatusBarUtils.setColor(this, R.color.e);
            selectTab(R.id.ha);
            if (RapidCallGuard.isRapidCallWithin(1200L, view.getId())) {
                HomeFragment home = homeFragment;
                if (home != null) {
                    if (home == null) {
                        return;
                    }
                    home.resumePlayback();
                    return;
                }
            }
            // Reached on an ordinary tap, or on a repeat tap before the home fragment exists.
            getPresenter().onMenuClosed();
            getPresenter().verifyLoginState();
        } else {
            RelativeLayout myWorkTab = rlTabMyWork;
            if (myWorkTab == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rlTabMyWork");
                myWorkTab = null;
            }
            // My-work tab: when storage access is missing the tab does not switch at all;
            // ensureStoragePermission shows its explanation dialog instead.
            if (view == myWorkTab) {
                // tab: my work
                if (!ensureStoragePermission(true)) {
                    return;
                }
                StatusBarUtils.setColor(this, R.color.e);
                selectTab(R.id.ka);
                // A repeat tap reported by RapidCallGuard for this view id refreshes the page of
                // the already-created fragment.
                if (RapidCallGuard.isRapidCallForKey(view.getId())) {
                    MusicPlayFragment musicPlayFragment = myWorkFragment;
                    if (musicPlayFragment == null) {
                        return;
                    }
                    if (musicPlayFragment == null) {
                        return;
                    }
                    musicPlayFragment.refreshCurrentPage();
                    return;
                }
                return;
            }
            RelativeLayout materialTab = rlTabMaterial;
            if (materialTab == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rlTabMaterial");
                materialTab = null;
            }
            // Material tab: gated by the same storage check as my-work, but with no repeat-tap
            // handling.
            if (view == materialTab) {
                // tab: material
                if (!ensureStoragePermission(true)) {
                    return;
                }
                StatusBarUtils.setColor(this, R.color.e);
                selectTab(R.id.ia);
                return;
            }
            RelativeLayout mineTab = rlTabMine;
            if (mineTab == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rlTabMine");
                mineTab = null;
            }
            // Mine tab: no storage check and no direct status bar call here, because selectTab
            // posts the status bar update for this tab itself.
            if (view == mineTab) {
                // tab: mine
                selectTab(R.id.ja);
            }
        }
    }

    /**
     * Throws UninitializedPropertyAccessException instead of returning null, so every caller may
     * rely on a non-null presenter.
     */
    public final MenuView<OptionsView2> getPresenter() {
        MenuView<OptionsView2> presenter = mPresenter;
        if (presenter != null) {
            return presenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        return null;
    }

    /**
     * The presenter is detached and the shared AudioPlayer released before super.onDestroy, while
     * the activity is still valid.
     */
    @Override
    public void onDestroy() {
        getPresenter().detachView();
        AudioPlayer.companion.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handled per permission, so one request for two permissions can both trigger
        // and suppress actions.
        if (requestCode == PermissionUtils.REQUEST_STORAGE) {
            boolean dialogShown = false;
            int length = grantResults.length;
            for (int index = 0; index < length; index++) {
                // Denied entries: on the Tiramisu branch only the three READ_MEDIA permissions
                // count, and dialogShown limits the dialog to one per result; on older versions
                // each denied WRITE_EXTERNAL_STORAGE entry shows it.
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    if (AndroidVersion.isAtLeastTiramisu()) {
                        if ((Intrinsics.areEqual(permissions[index], "android.permission.READ_MEDIA_AUDIO")
                                || Intrinsics.areEqual(permissions[index], "android.permission.READ_MEDIA_VIDEO")
                                || Intrinsics.areEqual(permissions[index], "android.permission.READ_MEDIA_IMAGES"))
                                && !dialogShown) {
                            showPermissionDeniedDialog();
                            dialogShown = true;
                        }
                    } else if (Intrinsics.areEqual(permissions[index], "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        showPermissionDeniedDialog();
                    }
                } else {
                    // Runs once for every granted entry: results [GRANTED, GRANTED] for WRITE and
                    // READ call showMenuSearch twice, and [GRANTED, DENIED] calls it once and,
                    // before Tiramisu, shows no dialog because READ is not checked.
                    getPresenter().showMenuSearch();
                }
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle, PersistableBundle persistentState) {
        // Clears fragments the FragmentManager restored, because the fragment fields of this new
        // instance are null and selectTab would otherwise add second copies into the same
        // container.
        removeAllFragments();
        // A null bundle throws here; when "curTabId" is absent getInt returns 0, which matches
        // none of the four tab ids in selectTab.
        Intrinsics.checkNotNull(bundle);
        currentTabId = bundle.getInt("curTabId");
    }

    /**
     * Only queues the hide on the given transaction; the caller commits it.
     */
    private final void hideCurrentFragment(FragmentTransaction transaction) {
        Fragment fragment = currentFragment;
        if (fragment != null) {
            Intrinsics.checkNotNull(fragment);
            transaction.hide(fragment);
        }
    }

    /**
     * Every tab is first reset to its unselected icon and color, and the matching branch then
     * restyles one tab; an unknown id leaves all tabs unselected and the old fragment hidden while
     * currentFragment still points at it.
     */
    public final void selectTab(int tabId) {
        currentTabId = tabId;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");
        // Hiding the previous fragment in the same transaction as the show or add keeps exactly
        // one tab fragment visible after commit.
        hideCurrentFragment(transaction);
        ImageView homeIcon = imvTabHome;
        if (homeIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTabHome");
            homeIcon = null;
        }
        homeIcon.setImageResource(R.mipmap.Q3);
        ImageView myWorkIcon = imvTabMyWork;
        if (myWorkIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTabMyWork");
            myWorkIcon = null;
        }
        myWorkIcon.setImageResource(R.mipmap.U3);
        ImageView materialIcon = imvTabMaterial;
        if (materialIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTabMaterial");
            materialIcon = null;
        }
        materialIcon.setImageResource(R.mipmap.W3);
        ImageView mineIcon = imvTabMine;
        if (mineIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTabMine");
            mineIcon = null;
        }
        mineIcon.setImageResource(R.mipmap.S3);
        TextView homeText = tvTabHome;
        if (homeText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTabHome");
            homeText = null;
        }
        homeText.setTextColor(unselectedTextColor);
        TextView myWorkText = tvTabMyWork;
        if (myWorkText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTabMyWork");
            myWorkText = null;
        }
        myWorkText.setTextColor(unselectedTextColor);
        TextView mineText = tvTabMine;
        if (mineText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTabMine");
            mineText = null;
        }
        mineText.setTextColor(unselectedTextColor);
        TextView materialText = tvTabMaterial;
        if (materialText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTabMaterial");
            materialText = null;
        }
        materialText.setTextColor(unselectedTextColor);
        if (tabId == R.id.ha) {
            HomeFragment existingHome = homeFragment;
            if (existingHome == null) {
                HomeFragment newHome = new HomeFragment();
                homeFragment = newHome;
                int containerId = R.id.g4;
                Intrinsics.checkNotNull(newHome);
                // The first visit adds a new fragment into R.id.g4; later visits only show the
                // kept instance, so its state is preserved between switches.
                transaction.add(containerId, newHome);
            } else {
                Intrinsics.checkNotNull(existingHome);
                transaction.show(existingHome);
            }
            ImageView selectedIcon = imvTabHome;
            if (selectedIcon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imvTabHome");
                selectedIcon = null;
            }
            selectedIcon.setImageResource(R.mipmap.R3);
            TextView selectedText = tvTabHome;
            if (selectedText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTabHome");
                selectedText = null;
            }
            selectedText.setTextColor(selectedTextColor);
            currentFragment = homeFragment;
        } else if (tabId == R.id.ka) {
            MusicPlayFragment existingMyWork = myWorkFragment;
            if (existingMyWork == null) {
                MusicPlayFragment newMyWork = new MusicPlayFragment();
                myWorkFragment = newMyWork;
                int containerId = R.id.g4;
                Intrinsics.checkNotNull(newMyWork);
                transaction.add(containerId, newMyWork);
            } else {
                Intrinsics.checkNotNull(existingMyWork);
                transaction.show(existingMyWork);
            }
            ImageView selectedIcon = imvTabMyWork;
            if (selectedIcon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imvTabMyWork");
                selectedIcon = null;
            }
            selectedIcon.setImageResource(R.mipmap.V3);
            TextView selectedText = tvTabMyWork;
            if (selectedText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTabMyWork");
                selectedText = null;
            }
            selectedText.setTextColor(selectedTextColor);
            currentFragment = myWorkFragment;
        } else if (tabId == R.id.ia) {
            MaterialFragment existingMaterial = materialFragment;
            if (existingMaterial == null) {
                MaterialFragment newMaterial = new MaterialFragment();
                materialFragment = newMaterial;
                int containerId = R.id.g4;
                Intrinsics.checkNotNull(newMaterial);
                transaction.add(containerId, newMaterial);
            } else {
                Intrinsics.checkNotNull(existingMaterial);
                transaction.show(existingMaterial);
            }
            ImageView selectedIcon = imvTabMaterial;
            if (selectedIcon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imvTabMaterial");
                selectedIcon = null;
            }
            selectedIcon.setImageResource(R.mipmap.X3);
            TextView selectedText = tvTabMaterial;
            if (selectedText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTabMaterial");
                selectedText = null;
            }
            selectedText.setTextColor(selectedTextColor);
            currentFragment = materialFragment;
        } else if (tabId == R.id.ja) {
            RelativeLayout mineTab = rlTabMine;
            if (mineTab == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rlTabMine");
                mineTab = null;
            }
            // The status bar color for this tab is posted to run 10 ms later on the view's
            // handler, after this method has queued its commit, rather than set right away as the
            // other tabs do in onClick.
            mineTab.postDelayed(() -> updateMineTabStatusBar(this), 10L);
            SettingsFragment existingMine = mineFragment;
            if (existingMine == null) {
                SettingsFragment newMine = new SettingsFragment();
                mineFragment = newMine;
                int containerId = R.id.g4;
                Intrinsics.checkNotNull(newMine);
                transaction.add(containerId, newMine);
            } else {
                Intrinsics.checkNotNull(existingMine);
                transaction.show(existingMine);
            }
            ImageView selectedIcon = imvTabMine;
            if (selectedIcon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imvTabMine");
                selectedIcon = null;
            }
            selectedIcon.setImageResource(R.mipmap.T3);
            TextView selectedText = tvTabMine;
            if (selectedText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTabMine");
                selectedText = null;
            }
            selectedText.setTextColor(selectedTextColor);
            currentFragment = mineFragment;
        }
        // A single commit applies the hide together with the add or show; like any commit it runs
        // asynchronously.
        transaction.commit();
    }

    /** 切换到“我的”页后设置状态栏颜色 */
    public static final void updateMineTabStatusBar(MainActivity mainActivity) {
        StatusBarUtils.applyColor(mainActivity, R.color.R);
    }

    /**
     * Holds no state or members beyond its two constructors; the single instance lives in the
     * static Companion field.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }
    }
}
