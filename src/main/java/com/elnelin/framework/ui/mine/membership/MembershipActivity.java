/*
 * Shows the membership plans you can buy in a horizontal list, and lets the user pick one and open
 * a payment dialog for it. initData injects and attaches the presenter and sets up the list over
 * the shared memberships field. It then asks the presenter to query plans, and the presenter
 * answers through the view callbacks: showMembership fills the list and picks the default plan.
 * The selection lives in selectedMember and defaultVipId. showMembership and item taps change it,
 * and the buy button reads it when it opens PayDialog. onDestroy detaches the presenter, and
 * onResume calls retryWxPay on a payment dialog that is still showing.
 */
package com.elnelin.framework.ui.mine.membership;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.R;
import com.elnelin.framework.ui.adapter.MembershipAdapter;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.GradientTextView;
import com.elnelin.framework.utils.AudioLog;
import com.elnelin.framework.utils.ClickableLinkMovementMethod;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.RapidCallGuard;
import com.elnelin.framework.utils.StatusBarUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import app.dialog.PayDialog;

import java.util.ArrayList;
import java.util.List;

import s5.BillingManager;
import s5.PurchaseCallback;

import app.net.model.MembershipResponse;

import app.contract.ErrorView2;
import app.contract.WizardView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 功 能：会员购买
 */
public class MembershipActivity extends BaseActivity implements ErrorView2, View.OnClickListener {
    /**
     * Injected by injectMembership in initData before attachView, so every presenter call below
     * depends on that order.
     */
    public WizardView<ErrorView2> presenter;

    public HorizontalScrollView scrollView;
    public RecyclerView recyclerView;
    public ConstraintLayout rootLayout;
    public View titleDivider;
    public ImageButton closeButton;
    public TextView restoreButton;
    public Button buyButton;
    public View statusBarView;
    public GradientTextView gradientText;

    public TextView openIntroText;
    public TextView titleText;
    public TextView infoText;
    public ImageView avatarImage;
    public TextView tipText;
    public ImageView tipIcon;
    public ConstraintLayout tipLayout;

    public PayDialog purchaseDialog;
    public MembershipAdapter adapter;

    /**
     * Backing list handed to the adapter. showMembership refills this same object instead of
     * replacing it, so the adapter and the item-click bounds check always index the same items.
     */
    public List<MembershipResponse.MembershipInfo.Membership> memberships = new ArrayList<>();
    public MembershipResponse.MembershipInfo.Membership selectedMember; // 当前选中的会员选项
    /**
     * Stays -1 until showMembership supplies the server default. After that it tracks the memId of
     * the most recently chosen plan.
     */
    public int defaultVipId = -1;

    public class BillingListener implements PurchaseCallback {

    }

    /**
     * Reached from the restore button. When the billing client is not ready it starts a
     * connection, and the callback logs only when the response code is 0, the OK code of the Play
     * Billing library.
     */
    public final synchronized void connectBilling() {
        // always ends in a NullPointerException
        if (BillingManager.getInstance().isReady()) {
            throw null;
        }
        BillingManager.getInstance().startConnection(this, new BillingManager.ConnectCallback() {
            @Override
            public void onSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
                int resultCode = billingResult.getResponseCode();
                if (resultCode == 0) {
                    AudioLog.printPair("TAG", "连接成功，可以开始操作了~~~");
                    // always ends in a NullPointerException
                    throw null;
                }
            }
        });
    }

    @Override
    public void showErrorMessage(String reason) {
        // Loads the given string as an image source into the round avatar. The same mipmap is
        // shown while loading, when the source is null and when loading fails.
        Glide.with(this).load(reason)
                .placeholder(R.mipmap.e)
                .fallback(R.mipmap.e)
                .error(R.mipmap.e)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avatarImage);
    }

    @Override
    public void showErrorDetail(String reason) {
        // Switches the tip row to its detailed state: text formatted from R.string.F9 with the
        // reason, icon shown, 15dp side padding and 21.5dp bottom padding. hideError sets each of
        // these back.
        int dp21Dot5 = DensityUtils.dpToPx(21.5f);
        tipText.setText(String.format(getString(R.string.F9), reason));
        tipIcon.setVisibility(View.VISIBLE);
        tipLayout.setPadding(DensityUtils.dpToPx(15f), 0
                , DensityUtils.dpToPx(15f)
                , dp21Dot5);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x;
    }

    @Override
    public void initData() {
        getAppComponent().injectMembership(this);
        // attachView must come before the presenter calls below so that their results can reach
        // this view.
        presenter.attachView(this);
        presenter.onWizardNext();
        presenter.showWizardFinish();
        presenter.showWizardError();
        StatusBarUtils.setStatusBarColor(this, R.color.X);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // A height of zero or less leaves the placeholder view with its inflated layout params.
        if (statusBarHeight > 0) {
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView.setLayoutParams(layoutParams);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL); //横向滚动
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is created here, and setListeners and showMembership both dereference it
        // afterwards.
        adapter = new MembershipAdapter(R.layout.H1);
        adapter.setList(memberships);
        recyclerView.setAdapter(adapter);

        // 查询套餐
        presenter.showWizardStart();
    }

    @Override
    public void showMembership(MembershipResponse.MembershipInfo memberships) {
        // A null response or a null plan list leaves the current list and selection untouched.
        if (memberships != null && memberships.membershipList != null) {
            defaultVipId = memberships.defaultVip;
            if (!TextUtils.isEmpty(memberships.openIntro)) {
                openIntroText.setText(Html.fromHtml(memberships.openIntro));
            }
            // Clearing and refilling the same list object keeps the adapter's data and the click
            // handler's bounds check in agreement.
            this.memberships.clear();
            this.memberships.addAll(memberships.membershipList);
            adapter.setList(this.memberships);
            adapter.setSelectedMemId(defaultVipId);
            adapter.notifyDataSetChanged();
            // Picks the plan whose memId equals the default. For example, a default of 3 over
            // memIds [1, 3, 5] selects the second plan. With no match, selectedMember keeps its
            // earlier value, which may be null.
            for (MembershipResponse.MembershipInfo.Membership member : this.memberships) {
                if (member.memId == defaultVipId) {
                    selectedMember = member;
                    break;
                }
            }
        }
    }

    @Override
    public void showErrorCode(String reason) {
        infoText.setText(reason);
    }

    @Override
    public void hideError() {
        int dp14 = DensityUtils.dpToPx(14f);
        // Resets the tip row: default text, icon hidden while still taking its space, and padding
        // of 5dp left, 14.5dp right and 14dp bottom.
        tipText.setText(R.string.g4);
        tipIcon.setVisibility(View.INVISIBLE);
        tipLayout.setPadding(DensityUtils.dpToPx(5f), 0
                , DensityUtils.dpToPx(14.5f)
                , dp14);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MembershipActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void setListeners() {
        gradientText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter clickedAdapter, View view, int position) {
                // Taps on a position outside the current list are ignored.
                if (position < memberships.size()) {
                    selectedMember = memberships.get(position);
                    // The selection is held in three places: the field, the adapter and
                    // defaultVipId. All three are updated together before the redraw.
                    adapter.setSelectedMemId(selectedMember.memId);
                    defaultVipId = selectedMember.memId;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initViews() {
        openIntroText = findViewById(R.id.vh);
        openIntroText.setMovementMethod(ClickableLinkMovementMethod.getInstance());

        recyclerView = findViewById(R.id.xa);
        buyButton = findViewById(R.id.J1);

        avatarImage = findViewById(R.id.G5);
        infoText = findViewById(R.id.xg);
        tipText = findViewById(R.id.wg);
        tipIcon = findViewById(R.id.j6);
        gradientText = findViewById(R.id.vg);
        gradientText.setMarqueeEnable(true);

        scrollView = findViewById(R.id.p7);

        closeButton = findViewById(R.id.O5);
        closeButton.setVisibility(View.VISIBLE);

        restoreButton = findViewById(R.id.si);
        int dp13padding = DensityUtils.dpToPx(13f);
        restoreButton.setPadding(dp13padding, 0, dp13padding, 0);
        restoreButton.setBackgroundResource(R.drawable.v);
        restoreButton.setTextColor(getResources().getColor(R.color.i));

        rootLayout = findViewById(R.id.ma);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.X));
        titleDivider = findViewById(R.id.Jj);
        titleDivider.setVisibility(View.GONE);

        titleText = findViewById(R.id.qi);
        titleText.setText(R.string.I9);
        restoreButton.setText(R.string.f7);
        statusBarView = findViewById(R.id.Gj);

        tipLayout = findViewById(R.id.M3);
        restoreButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        } else if (v == restoreButton) {
            // Repeated taps that RapidCallGuard flags for this view id are dropped, so a quick
            // double press does not start the billing connection twice.
            if (RapidCallGuard.isRapidCallForKey(v.getId())) {
                return;
            }
            connectBilling();
        } else if (v == buyButton) {

            if (RapidCallGuard.isRapidCallForKey(v.getId())) {
                return;
            }
            // With no chosen plan a toast is shown instead of a purchase. This happens, for
            // example, when no plan matched the default and none was tapped.
            if (selectedMember == null) {
                showToast(R.string.F7);
                return;
            }
            // 立即购买
            purchaseDialog = new PayDialog(this);
            purchaseDialog.setOrder(selectedMember);
            // Dismissing the dialog calls resetWizard on the presenter.
            purchaseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    presenter.resetWizard();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Releases the view that was attached to the presenter in initData, before the activity
        // itself is torn down.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the screen returns to the foreground with the payment dialog still on screen, the
        // dialog is asked to retry through retryWxPay.
        if (purchaseDialog != null && purchaseDialog.isShowing()) {
            purchaseDialog.retryWxPay();
        }
    }
}
