/*
 * Drives the "mine" settings screen. It inflates the layout, injects a MinePresenter and attaches
 * to it, and implements MineView so the presenter's results update the user, membership and
 * usage-limit views. Each time the fragment resumes or becomes visible again, it rewrites the save
 * path label and asks the presenter to reload limit counts, user info, login state and membership.
 * Row clicks open settings activities or login, coupon and confirmation dialogs, and the login,
 * coupon and logout dialogs refresh user state afterwards. A rewarded ad is loaded in
 * onActivityCreated and shown through a Handler message; earning its reward lowers the stored
 * count by one.
 */
package com.elnelin.framework.ui.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elnelin.framework.R;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.elnelin.framework.mvp.presenter.mine.MinePresenter;
import com.elnelin.framework.mvp.presenter.mine.MineView;
import com.elnelin.framework.ui.dialog.CommonTitleDialog;
import com.elnelin.framework.ui.dialog.dialomine.CouponRedeDialog;
import com.elnelin.framework.ui.mine.membership.MembershipActivity;
import com.elnelin.framework.ui.mine.savepath.SavePathActivity;
import com.elnelin.framework.ui.mine.setting.AboutMixActivity;
import com.elnelin.framework.ui.mine.setting.FeedBackActivity;
import com.elnelin.framework.ui.mine.setting.HelpAllActivity;
import com.elnelin.framework.ui.mine.setting.LanguageSettingActivity;
import com.elnelin.framework.utils.AdUtils;
import com.elnelin.framework.utils.AppHelper;
import com.elnelin.framework.utils.DialogUtils;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import app.config.AppPaths;
import app.di.FragmentHost;
import app.dialog.LoginDialog;
import app.net.model.UpdateResponse;

public class MineFragment extends BaseFragment implements MineView {
    @Inject
    MinePresenter<MineView> presenter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_save_path)
    RelativeLayout rlSavePath;
    @BindView(R.id.tv_save_path_title)
    TextView tvSavePathTitle;
    @BindView(R.id.rl_app_language)
    RelativeLayout rlAppLanguage;
    @BindView(R.id.tv_app_language)
    TextView tvAppLanguage;

    @BindView(R.id.rl_function_handbook)
    RelativeLayout rlFunctionHandbook;
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_rate_on_app_store)
    RelativeLayout rlRateOnAppStore;
    @BindView(R.id.rl_check_update)
    RelativeLayout rlCheckUpdate;
    @BindView(R.id.rl_limit_times)
    RelativeLayout rlLimitTimes;
    @BindView(R.id.tv_limit_times_title)
    TextView tvLimitTimesTitle;

    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.v_limit_times)
    View vLimitTimes;
    @BindView(R.id.v_check_update_line)
    View vCheckUpdateLine;

    @BindView(R.id.imv_portrait)
    ImageView imvPortrait;
    @BindView(R.id.tv_title_left_tx)
    TextView tvTitleLeftTx;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;

    View vDivider;
    TextView tvLogout;
    TextView tvDeleteAccount;
    RelativeLayout rlMembership;

    /**
     * Loaded in onActivityCreated and replaced after each close, so a fresh ad is ready for the
     * next request.
     */
    RewardedAd rewardedAd;
    private View rootView;

    /**
     * Messages are told apart by arg1, not by what. A value of 1 comes from the limit-times
     * confirm dialog and shows the rewarded ad, 999 only reloads the limit count, and any other
     * value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    // Only a loaded ad is shown. Otherwise an auth-fail message appears and a new
                    // load is started.
                    if (rewardedAd.isLoaded()) {
                        RewardedAdCallback adCallback = new RewardedAdCallback() {
                            @Override
                            public void onRewardedAdOpened() {
                                // Ad opened.
                            }

                            @Override
                            public void onRewardedAdClosed() {
                                // A rewarded ad is shown once, so closing it starts loading the
                                // next one.
                                rewardedAd = AdUtils.loadRewardedAd(getActivity());
                            }

                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                // Earning the reward lowers the stored count by one, so 3 becomes
                                // 2. The presenter then reloads it and the label shows the new
                                // value.
                                TimeUtils.setTimes(TimeUtils.getTimes() - 1);
                                presenter.loadLimitTimes();
                            }

                            @Override
                            public void onRewardedAdFailedToShow(int errorCode) {
                                // Ad failed to display.
                            }
                        };
                        rewardedAd.show(getActivity(), adCallback);
                    } else {
                        // 展示失败
                        showMessage(R.string.auth_fail);
                        if (rewardedAd != null) {
                            rewardedAd = AdUtils.loadRewardedAd(getContext());
                        }
                    }
                    break;
                case 999:
                    presenter.loadLimitTimes();
                    break;
            }
        }
    };

    /**
     * Maps the stored language code to a display string. Null, empty, "default" or any code not
     * listed keeps language_default, while "zh-rHK", for example, selects language_zh_hk.
     */
    private void updateLanguageLabel() {
        // Fully qualified because the imported AppPaths is a different class.
        String lang = app.settings3.AppPaths.language;
        int resId = R.string.language_default;
        if (!TextUtils.isEmpty(lang) && !lang.equals("default")) {
            if (lang.equals("zh")) {
                resId = R.string.language_zh;
            } else if (lang.equals("zh-rHK")) {
                resId = R.string.language_zh_hk;
            } else if (lang.equals("en")) {
                resId = R.string.language_en;
            } else if (lang.equals("ko")) {
                resId = R.string.language_ko;
            } else if (lang.equals("ja")) {
                resId = R.string.language_ja;
            } else if (lang.equals("es")) {
                resId = R.string.language_es;
            }
        }
        tvAppLanguage.setText(resId);
    }


    @Override
    protected void onInitViews(View view) {

    }

    /**
     * Runs after onCreateView, so the views are already bound here. initData and initListeners are
     * empty, and resetUserViews sets the logged-out defaults before the presenter answers.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rewardedAd = AdUtils.loadRewardedAd(getContext());
        initData();
        resetUserViews();
        initListeners();
    }

    public void initData() {

    }

    /**
     * Sets the baseline state: the check-update row and its divider are hidden, membership is
     * hidden and the default user name is shown.
     */
    public void resetUserViews() {
        tvTitle.setText(R.string.main_tab_mine);
        rlCheckUpdate.setVisibility(View.GONE);
        vCheckUpdateLine.setVisibility(View.GONE);
        rlMembership.setVisibility(View.GONE);
        tvUserName.setText(R.string.default_user_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The findViewById lookups come before the component check, so these fields are set even
        // when no activity component is available.
        rootView = inflater.inflate(2131558520, container, false);
        rlMembership = rootView.findViewById(R.id.rl_membership);
        tvLogout = rootView.findViewById(R.id.tv_logout);
        tvDeleteAccount = rootView.findViewById(R.id.tv_delete_account);
        vDivider = rootView.findViewById(R.id.v_divider);
        rlFeedback = rootView.findViewById(R.id.rl_feedback);

        // Injection, binding and attachView run only when the host supplies a component. Without
        // one, presenter and the @BindView fields stay unset.
        FragmentHost component = getActivityComponent();
        if (component != null) {
            component.inject(this);
            Unbinder unbinder = ButterKnife.bind(this, rootView);
            setUnBinder(unbinder);

            // Must follow inject, because presenter is null until injection runs.
            presenter.attachView(this);
        }
        return rootView;
    }

    public void initListeners() {

    }

    @Override
    public void onDestroyView() {
        // Detaching before super.onDestroyView stops presenter callbacks from reaching views that
        // are being released.
        presenter.detachView();
        super.onDestroyView();
    }

    /**
     * Showing a hidden fragment does not call onResume. This branch therefore repeats onResume's
     * refresh, except for the language label.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tvSavePathTitle.setText(String.format(getString(R.string.save_path_format), AppPaths.musicOutputDirCurrent));
            // Clears any previous user's name and membership row before the presenter reloads the
            // state.
            showNotLoggedIn();
            refreshUserState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tvSavePathTitle.setText(String.format(getString(R.string.save_path_format), AppPaths.musicOutputDirCurrent));
        showNotLoggedIn();
        refreshUserState();
        updateLanguageLabel();
    }

    /**
     * Called on resume, on becoming visible, and after the login, logout and coupon dialogs, so
     * each path that may change account state reloads all four pieces.
     */
    public void refreshUserState() {
        presenter.loadLimitTimes();
        presenter.loadUserInfo();
        presenter.loadLoginState();
        presenter.loadMemberInfo();
    }

    /**
     * Two ids are listed as raw numbers. They match the 2131362403 and 2131362405 cases below.
     */
    @OnClick({R.id.rl_about, R.id.rl_save_path, R.id.rl_limit_times, R.id.rl_function_handbook, 2131362405, 2131362403, R.id.rl_rate_on_app_store, R.id.rl_check_update, R.id.rl_membership, R.id.rl_app_language, R.id.imv_portrait, R.id.tv_user_name, R.id.tv_logout, R.id.tv_delete_account, R.id.rl_feedback})
    public void onViewClicked(View view) {
        Dialog dialog;
        switch (view.getId()) {
            case R.id.rl_membership:
                // Membership needs a user token. Without one the login dialog opens, and state is
                // refreshed when it is dismissed, whether or not login succeeded.
                if (presenter.hasUserToken()) {
                    MembershipActivity.start(getContext());
                } else {
                    LoginDialog loginPromptDialog = new LoginDialog(getContext());
                    loginPromptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            refreshUserState();
                        }
                    });
                    loginPromptDialog.showDialog();
                }
                break;
            case R.id.rl_rate_on_app_store:
                AppHelper.openMarket(getContext());
                break;
            case R.id.rl_check_update:
                presenter.checkUpdate();
                break;
            case R.id.rl_limit_times:
                // Confirming sends this fragment's handler message with arg1 1 (handled above).
                DialogUtils.showConfirmDialog(getBaseActivity(), handler.obtainMessage());
                break;
            case R.id.rl_app_language:
                LanguageSettingActivity.launch(getContext());
                break;
            case R.id.rl_function_handbook:
                HelpAllActivity.launch(getContext());
                break;
            case R.id.tv_logout:
                CommonTitleDialog logoutDlg = CommonTitleDialog.newInstance();
                logoutDlg.setCancelText("取消");
                logoutDlg.setSureText("确定");
                logoutDlg.setTitle("确定退出登录吗？");
                logoutDlg.setSureListener(new CommonTitleDialog.OnSureListener() {
                    @Override
                    public void onSure() {
                        // Refreshing right after logout makes the presenter's replies hide the
                        // logged-in views and reset the name.
                        presenter.logout();
                        refreshUserState();
                    }
                });
                logoutDlg.showDialog(getFragmentManager());
                break;
            case R.id.tv_delete_account:
                CommonTitleDialog deleteDlg = CommonTitleDialog.newInstance();
                deleteDlg.setCancelText("取消");
                deleteDlg.setSureText("确定");
                deleteDlg.setTitle("确定注销吗？");
                deleteDlg.setSureListener(new CommonTitleDialog.OnSureListener() {
                    @Override
                    public void onSure() {
                        presenter.logout();
                        refreshUserState();
                    }
                });
                deleteDlg.showDialog(getFragmentManager());
                break;
            case R.id.imv_portrait:
            case R.id.tv_user_name:
                // A tap that RapidCallGuard reports as a rapid repeat is ignored, so two login
                // dialogs are not stacked.
                if (RapidCallGuard.isRapidCall()) {
                    return;
                }
                LoginDialog loginPromptDialog = new LoginDialog(getContext());
                loginPromptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        refreshUserState();
                    }
                });
                loginPromptDialog.showDialog();
                break;
            case R.id.rl_about:
                AboutMixActivity.launch(getContext());
                break;
            case R.id.rl_save_path:
                SavePathActivity.start(getContext());
                break;
            case R.id.rl_feedback:
                FeedBackActivity.launch(getContext());
                break;
            case 2131362403:
                dialog = new CouponRedeDialog(getActivity());
                dialog.show();
                // The listener is attached after show(). It still fires, because the dismissal
                // happens later.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        refreshUserState();
                    }
                });
                break;
            case 2131362405:
                AppHelper.shareApp(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Shows the unlimited label and makes the limit row and its divider visible.
     */
    @Override
    public void showLimitTimesUnavailable() {
        tvLimitTimesTitle.setText(R.string.limit_times_unlimited);
        rlLimitTimes.setVisibility(View.VISIBLE);
        vLimitTimes.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserName(String userName) {
        tvUserName.setText(userName);
    }

    /**
     * The parameter is formatted into the user-id template. The view is made VISIBLE again because
     * hideUserId sets it INVISIBLE, which keeps its space in the layout.
     */
    @Override
    public void setUserId(String userName) {
        tvUserId.setVisibility(View.VISIBLE);
        tvUserId.setText(String.format(getString(R.string.user_id_format), userName));
    }

    @Override
    public void showDefaultPortrait() {
        imvPortrait.setImageResource(2131689575);
    }

    @Override
    public void showLimitTimesDefault() {
        tvLimitTimesTitle.setText(R.string.vip_not_active);
    }

    @Override
    public void showLimitTimes(String times) {
        tvLimitTimesTitle.setText(String.format(getString(R.string.vip_days_format), times));
        rlLimitTimes.setVisibility(View.VISIBLE);
        vLimitTimes.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUpdateInfo(boolean forceUpdate, UpdateResponse.UpdateInfo data) {
        // Passes the update info's message, URL and version to the update dialog, along with
        // forceUpdate.
        DialogUtils.showUpdateDialog(getBaseActivity(), forceUpdate, data.info, data.updateUrl, data.updateVersion);
    }


    @Override
    public void loadPortrait(String avatarUrl) {
        // One drawable serves as placeholder, as fallback for a null URL and as error image.
        // CircleCrop crops the loaded picture to a circle.
        Glide.with(getContext()).load(avatarUrl).placeholder(2131689575).fallback(2131689575).error(2131689575).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imvPortrait);
    }

    @Override
    public void showNotLoggedIn() {
        rlMembership.setVisibility(View.GONE);
        tvUserName.setText(R.string.default_user_name);
    }

    @Override
    public void showLoginViews() {
        tvLogout.setVisibility(View.VISIBLE);
        tvDeleteAccount.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoginViews() {
        tvLogout.setVisibility(View.GONE);
        tvDeleteAccount.setVisibility(View.GONE);
        vDivider.setVisibility(View.GONE);
    }

    @Override
    public void hideUserId() {
        tvUserId.setVisibility(View.INVISIBLE);
    }

    /**
     * Posts the message to the UI thread so callers on other threads can use it. It does nothing
     * when the fragment has no activity.
     */
    @Override
    public void showMessageOnUiThread(final int resId) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage(resId);
            }
        });
    }

    @Override
    public void showLimitTimesRemaining(String remainingCount) {
        // The label always updates, but the row is made visible only when the stored count is at
        // least 2. A count of 1, for example, leaves visibility as it was.
        tvLimitTimesTitle.setText(String.format(getString(R.string.vip_days_format), remainingCount));
        if (TimeUtils.getTimes() >= 2) {
            rlLimitTimes.setVisibility(View.VISIBLE);
            vLimitTimes.setVisibility(View.VISIBLE);
        }
    }
}
