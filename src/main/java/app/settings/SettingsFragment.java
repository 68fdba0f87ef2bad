/*
 * Drives the settings screen. It binds the rows of the settings layout and routes taps on them to
 * activities, dialogs or the injected presenter. It also renders the user and membership state
 * that the presenter pushes back through the ScoreEditView callbacks. The presenter is injected
 * and attached in onCreateView and detached in onDestroyView, so every presenter call depends on
 * that window. bindViews fills the view fields that bindListeners and the callbacks later use. On
 * resume the save-path text, user state and language label are refreshed; when the fragment is
 * unhidden, only the first two are.
 */
package app.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import dialog.CommonMsgDialog;
import dialog.CommonTitleDialog;

import com.elnelin.R;
import com.elnelin.framework.ui.mine.membership.MembershipActivity;
import com.elnelin.framework.ui.mine.membership.RedeemCouponActivity;
import com.elnelin.framework.ui.mine.savepath.SavePathActivity;
import com.elnelin.framework.ui.mine.setting.AboutMixActivity;
import com.elnelin.framework.ui.mine.setting.ComplaintActivity;
import com.elnelin.framework.ui.mine.setting.FeedBackActivity;
import com.elnelin.framework.ui.mine.setting.HelpAllActivity;
import com.elnelin.framework.ui.mine.setting.LanguageSettingActivity;
import com.elnelin.framework.ui.web.CommonWebActivity;
import com.elnelin.framework.utils.ColorUtils;
import com.elnelin.framework.utils.StatusBarUtils;
import com.elnelin.framework.utils.DialogUtils;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.LanguageUtils;
import com.elnelin.framework.utils.AppHelper;
import com.elnelin.framework.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import app.config.AppPaths;
import app.contract.PlaybackView;
import app.contract.ScoreEditView;
import app.di.FragmentHost;
import app.dialog.LoginDialog;
import app.net.model.UpdateResponse;

import base.BaseFragment;

import java.io.File;

import result.ActivityResultHelper;

public class SettingsFragment extends BaseFragment implements View.OnClickListener, ScoreEditView {
    /**
     * Inflated in onCreateView; bindViews looks up every view inside it, so it must be set before
     * bindViews runs.
     */
    public View rootView;
    /**
     * onClick tells these rows apart by reference equality, so each field must hold the exact view
     * that carries the click listener.
     */
    public RelativeLayout aboutLayout, savePathLayout, vipLayout, complaintLayout, helpLayout, helpWebLayout,
            cacheLayout, clearCacheLayout, mediaLayout, subscriptionLayout, languageLayout, upgradeLayout, feedbackLayout, logoutLayout, deleteAccountLayout,
    redeemLayout, membershipLayout;
    public TextView nameText, versionText, expiryText, usernameText, vipStatusText, languageText;
    public LinearLayout titleBackground, loadingLayout;
    public ConstraintLayout headerLayout;
    public ImageView avatarView, vipIcon, vipArrow;
    public View dividerView, accountView, separatorView, footerView, spacerView;
    public NestedScrollView scrollView;
    /**
     * Not assigned in this class: it is set from outside through the public field, as
     * SettingsFragmentHelper does, during injection.
     */
    public PlaybackView<ScoreEditView> presenter;

    @Override
    public void bindViews() {
        // findViewById returns null for an id missing from fragment_setting, and the field then
        // fails at its first use in bindListeners or a callback.
        aboutLayout = rootView.findViewById(R.id.relative_about_app);
        savePathLayout = rootView.findViewById(R.id.relative_save_path);
        accountView = rootView.findViewById(R.id.view_setting_account);
        complaintLayout = rootView.findViewById(R.id.relative_complaint);
        helpLayout = rootView.findViewById(R.id.relative_help);
        dividerView = rootView.findViewById(R.id.view_new_function);
        helpWebLayout = rootView.findViewById(R.id.relative_help_new);
        nameText = rootView.findViewById(R.id.text_app_name);
        versionText = rootView.findViewById(R.id.text_version);
        expiryText = rootView.findViewById(R.id.vip_days_text);
        vipLayout = rootView.findViewById(R.id.vip_check_status_layout);
        cacheLayout = rootView.findViewById(R.id.relative_help);
        clearCacheLayout = rootView.findViewById(R.id.relative_clear_cache);
        mediaLayout = rootView.findViewById(R.id.relative_my_media);
        subscriptionLayout = rootView.findViewById(R.id.relative_same_question);
        separatorView = rootView.findViewById(R.id.view_question);
        avatarView = rootView.findViewById(R.id.avatar_image_view);
        usernameText = rootView.findViewById(R.id.username_text_view);
        vipStatusText = rootView.findViewById(R.id.text_member_info);
        footerView = rootView.findViewById(R.id.view_language_distance);
        languageLayout = rootView.findViewById(R.id.relative_default_language);
        languageText = rootView.findViewById(R.id.text_amount_good);
        upgradeLayout = rootView.findViewById(R.id.relative_account_manager);
        feedbackLayout = rootView.findViewById(R.id.relative_feedback);
        loadingLayout = rootView.findViewById(R.id.layout_loading);
        logoutLayout = rootView.findViewById(R.id.relative_sign_out);
        deleteAccountLayout = rootView.findViewById(R.id.relative_delete_account);
        spacerView = rootView.findViewById(R.id.view_title_top);
        scrollView = rootView.findViewById(R.id.scroll_view_setting);
        titleBackground = rootView.findViewById(R.id.layout_title_bar);
        redeemLayout = rootView.findViewById(R.id.relative_coupons_card);
        membershipLayout = rootView.findViewById(R.id.relative_setting_vip_card);
        vipIcon = rootView.findViewById(R.id.image_avatar_camera);
        vipArrow = rootView.findViewById(R.id.image_new_funcion);
        headerLayout = rootView.findViewById(R.id.cosntraint_setting_title_4);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        FragmentHost component = getFragmentHost();
        // Injection runs only when a host is available. attachView must follow inject, because
        // inject is what sets presenter.
        if (component != null) {
            component.inject(this);
            presenter.attachView(this);
        }
        return rootView;
    }


    @Override
    public void bindListeners() {
        // Runs the base listeners first; the calls below dereference fields set by bindViews, so
        // that must already have run.
        super.bindListeners();
        aboutLayout.setOnClickListener(this);
        savePathLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        complaintLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        helpWebLayout.setOnClickListener(this);
        redeemLayout.setOnClickListener(this);
        membershipLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        mediaLayout.setOnClickListener(this);
        subscriptionLayout.setOnClickListener(this);
        upgradeLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        usernameText.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        deleteAccountLayout.setOnClickListener(this);
        // Forwards every scroll change to updateTitleAlpha, which uses only scrollY.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateTitleAlpha(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    @Override
    public void onDestroyView() {
        // Pairs with attachView in onCreateView; it runs before super.onDestroyView, while the
        // view fields still refer to the inflated layout.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so changes made in launched activities, such as a new save
        // path, language or login, appear when the user returns.
        refreshAppInfo();
        refreshUserState();
        updateLanguageName();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible. The language label is not refreshed here;
        // only onResume does that.
        if (!hidden) {
            refreshAppInfo();
            refreshUserState();
        }
    }

    @Override
    public void showTempo(String vipTips) {
        // The caller's text is placed into the vip_days_format template and shown in expiryText.
        String tips = String.format(getString(R.string.vip_days_format), vipTips);
        expiryText.setText(tips);
        vipIcon.setVisibility(View.INVISIBLE);
        vipArrow.setImageResource(R.mipmap.ic_vip_badge);
        // Padding is left 2dp, top 0, right 14.5dp, bottom 13dp; showPath uses 10dp, 0, 14.5dp,
        // 21dp for its layout.
        headerLayout.setPadding(DensityUtils.dp2px(2.0f), 0, DensityUtils.dp2px(14.5f), DensityUtils.dp2px(13.0f));
        vipStatusText.setVisibility(View.GONE);
        // Hides the VIP status row and its separator. showPath does not make them visible again,
        // so they stay hidden until the view is recreated.
        vipLayout.setVisibility(View.GONE);
        separatorView.setVisibility(View.GONE);
    }

    @Override
    public void showPath(String vipTips) {
        String tips = getString(R.string.member_info_format, vipTips);
        vipStatusText.setText(tips);
        vipStatusText.setVisibility(View.VISIBLE);
        vipIcon.setVisibility(View.VISIBLE);
        vipArrow.setImageResource(R.mipmap.ic_member_badge);
        // Switches the header back to the other badge and padding set, and shows vipIcon that
        // showTempo hid.
        headerLayout.setPadding(DensityUtils.dp2px(10.0f), 0, DensityUtils.dp2px(14.5f), DensityUtils.dp2px(21.0f));
    }

    @Override
    public void refresh() {
        // Only the expiry text changes; badge, padding and row visibility keep whatever state the
        // last call set.
        expiryText.setText(R.string.vip_not_active);
    }

    @Override
    public void onUndo() {
        // Shows the loading overlay; clearSelection below hides it again.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearSelection() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRedo() {
        // Resets the name and avatar to the defaults shown when no user data is present.
        usernameText.setText(R.string.default_user_name);
        avatarView.setImageResource(R.mipmap.ic_default_avatar);
    }

    @Override
    public void setKey(String avatarUrl) {
        // The same default avatar is used while loading, when the URL is null (fallback) and when
        // loading fails. Successful images are cropped to a circle.
        Glide.with(getContext()).load(avatarUrl)
                .placeholder(R.mipmap.ic_default_avatar)
                .fallback(R.mipmap.ic_default_avatar)
                .error(R.mipmap.ic_default_avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avatarView); // 加载图片
    }

    @Override
    public void showTitle(String name) {
        usernameText.setText(name);
    }

    @Override
    public void initView() {
        subscriptionLayout.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        accountView.setVisibility(View.VISIBLE);
        complaintLayout.setVisibility(View.VISIBLE);
        // Sizes the top spacer to the status bar height so the content starts below it. For a
        // height of 0 or less, the spacer keeps its layout-defined size.
        int height = StatusBarUtils.getStatusBarHeight(getContext());
        if (height > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
            );
            spacerView.setLayoutParams(params);
        }
    }

    public final void updateTitleAlpha(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // fade the title bar background in over the first 60dp of scrolling
        float progress = (float) scrollY / DensityUtils.dp2px(60.0f);
        titleBackground.setBackgroundColor(ColorUtils.applyAlpha(progress, getResources().getColor(R.color.title_bar_background)));
    }

    /**
     * Used as the dismiss listener of the login dialog from showLoginPrompt, so user state is
     * reloaded whenever that dialog closes, whatever the outcome.
     */
    public final void onLogoutDialogDismiss(DialogInterface dialog) {
        refreshUserState();
    }

    /**
     * Confirm action of the clear-cache dialog: deletes the audio cache folder with all it holds.
     */
    public final void clearAppCache() {
        FileUtils.deleteRecursively(new File(AppPaths.getAudioCacheDir()));
    }

    /**
     * The VIP-status row for someone who is not a member: the same path as the upgrade row.
     */
    public final void checkVipStatus() {
        // Reuses the upgrade row's branch: with a token it opens MembershipActivity; without one
        // it shows the login-required toast and the login dialog.
        onClick(upgradeLayout);
    }

    public final void showLoginPrompt() {
        // A new dialog is created on each call, each with its own dismiss listener.
        LoginDialog loginDialog = new LoginDialog(getContext());
        loginDialog.setOnDismissListener(dialog -> onLogoutDialogDismiss(dialog));
        loginDialog.showDialog();
    }

    /**
     * Asks the presenter to reload user state. Callers are onResume, onHiddenChanged, the login
     * dialog's dismiss and both sign-out and delete-account confirmations.
     */
    public void refreshUserState() {
        presenter.onPause();
        presenter.onSeek();
    }

    public final void refreshAppInfo() {
        String outputPath = AppPaths.getMusicOutputDir();
        String rootDir = AppPaths.externalRootDir;
        // replace swaps every occurrence of the root path, not only a leading one. Example: with
        // root "/storage/emulated/0" and output "/storage/emulated/0/Music/App", the shown text is
        // the storage_root label followed by "/Music/App".
        String audioPath = outputPath.replace(rootDir, getString(R.string.storage_root));
        String videoPath = AppPaths.getMoviesOutputDir().replace(rootDir, getString(R.string.storage_root));
        String formatStr = getString(R.string.save_path_info, audioPath, videoPath);
        // Despite the field's name, versionText shows the audio and video save paths formatted
        // into save_path_info.
        versionText.setText(formatStr);
    }

    @Override
    public void applyStyle(boolean forceUpdate, UpdateResponse.UpdateInfo updateInfo) {
        // updateInfo must be non-null. forceUpdate, the info text, the URL and the version are
        // passed straight to the update dialog.
        DialogUtils.showUpdateDialog(getBaseActivity(), forceUpdate, updateInfo.info, updateInfo.updateUrl, updateInfo.updateVersion);
    }

    public final void updateLanguageName() {
        // Null or empty counts as "default", and any code not listed below also shows the default
        // label.
        String langCode = LanguageUtils.getLanguage();
        // Default label, kept for the "default" case and for any unmatched code. Example: "ko"
        // gives language_ko, while "de" keeps language_default.
        int resId = R.string.language_default;
        if (TextUtils.isEmpty(langCode)) {
            langCode = "default";
        }
        // The comparisons are exact and case-sensitive, so "ZH" or "zh-HK" fall through to the
        // default label; only the literal "zh-rHK" selects the Hong Kong label.
        if (!langCode.equals("default")) {
            if (langCode.equals("zh")) {
                resId = R.string.language_zh;
            }
            else if (langCode.equals("zh-rHK")) {
                resId = R.string.language_zh_hk;
            }
            else if (langCode.equals("en")) {
                resId = R.string.language_en;
            }
            else if (langCode.equals("ko")) {
                resId = R.string.language_ko;
            }
            else if (langCode.equals("ja")) {
                resId = R.string.language_ja;
            }
            else if (langCode.equals("es")) {
                resId = R.string.language_es;
            }
            else if (langCode.equals("fr")) {
                resId = R.string.language_fr;
            }
        }
        languageText.setText(resId);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is matched by reference against each row field in turn; the first match
        // handles the tap and the rest are skipped.
        if (view == aboutLayout) {
            AboutMixActivity.launch(getContext());
        }
        else if (view == savePathLayout) {
            SavePathActivity.start(getContext());
        }
        else if (view == vipLayout) {
            // For a valid member, it shows a non-cancelable message dialog with only a negative
            // button. Everyone else goes to the upgrade path through checkVipStatus.
            if (presenter.isMemberValid()) {
                CommonMsgDialog dialog = CommonMsgDialog.newInstance();
                dialog.setTitleRes(R.string.vip_status_title);
                dialog.setMessageRes(R.string.vip_status_message);
                dialog.setNegativeTextRes(R.string.vip_status_button);
                dialog.setCancelable(false);
                dialog.showDialog(getChildFragmentManager());
            } else {
                checkVipStatus();
            }
        }
        else if (view == complaintLayout) {
            ComplaintActivity.launch(getContext());
        }
        else if (view == helpLayout) {
            HelpAllActivity.launch(getContext());
        }
        else if (view == helpWebLayout) {
            // The help page URL is chosen by LanguageUtils.isChinese, so any non-Chinese language
            // gets the English page.
            String url = LanguageUtils.isChinese() ? "https://app.example/pretty/helpfunction.html"
                    : "https://app.example/pretty/helpfunction_en.html";
            CommonWebActivity.launch(getContext(), url);
        }
        else if (view == feedbackLayout) {
            FeedBackActivity.launch(getContext());
        }
        else if (view == clearCacheLayout) {
            // Confirming runs clearAppCache. This dialog is shown on getFragmentManager, while the
            // VIP dialog above uses the child fragment manager.
            CommonTitleDialog dialog = CommonTitleDialog.newInstance();
            dialog.setTitleRes(R.string.clear_cache_title);
            dialog.setNegativeTextRes(R.string.dialog_cancel);
            dialog.setPositiveTextRes(R.string.clear_cache_confirm);
            dialog.setConfirmListener(this::clearAppCache);
            dialog.showDialog(getFragmentManager());
        } else if (view == mediaLayout) {
            AppHelper.shareApp(getContext());
        } else if (view == redeemLayout) {
            // The redeem row does nothing locally; it hands the tap to presenter.onPlay.
            presenter.onPlay();
        } else if (view == membershipLayout) {
            // With a user token, it opens RedeemCouponActivity, started from this fragment.
            // Without one, it shows the login-required toast and then the login dialog.
            if (presenter.hasUserToken())
            {
                RedeemCouponActivity.start(this);
            }
            else
            {
                showToast(R.string.login_required);
                showLoginPrompt();
            }
        } else if (view == upgradeLayout) {
            if (presenter.hasUserToken())
            {
                MembershipActivity.start(getContext());
            }
            else
            {
                showToast(R.string.login_required);
                showLoginPrompt();
            }
        } else if (view == subscriptionLayout) {
            // The subscription row is handled entirely by presenter.onStop.
            presenter.onStop();
        } else if (view == languageLayout) {
            LanguageSettingActivity.launch(getContext());
        }
        else if (view == usernameText || view == avatarView)
        {
            // The guard is keyed by view id, so taps on the name and the avatar are throttled
            // independently; a rapid repeat is dropped without showing the dialog.
            if (RapidCallGuard.isRapidCallForKey(view.getId())) {
                return;
            }
            showLoginPrompt();
        }
        else if (view == logoutLayout) {
            CommonTitleDialog dialog = CommonTitleDialog.newInstance();
            dialog.setNegativeTextRes(R.string.dialog_cancel);
            dialog.setPositiveTextRes(R.string.dialog_confirm);
            dialog.setTitleRes(R.string.sign_out_title);
            dialog.setConfirmListener(new CommonTitleDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Confirming calls presenter.onNext2, clears the ActivityResultHelper
                    // singleton and then reloads user state, so the header returns to its
                    // logged-out view.
                    presenter.onNext2();
                    ActivityResultHelper.getInstance().clear();
                    refreshUserState();
                }
            });
            dialog.showDialog(getFragmentManager());
        } else if (view == deleteAccountLayout) {
            CommonTitleDialog dialog = CommonTitleDialog.newInstance();
            dialog.setTitleRes(R.string.delete_account_title);
            dialog.setNegativeTextRes(R.string.dialog_cancel);
            dialog.setPositiveTextRes(R.string.dialog_confirm);
            dialog.setConfirmListener(new CommonTitleDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Runs exactly the same three steps as the sign-out confirmation; the two
                    // dialogs differ only in their title.
                    presenter.onNext2();
                    ActivityResultHelper.getInstance().clear();
                    refreshUserState();
                }
            });
            dialog.showDialog(getFragmentManager());
        }
    }
}
