/*
 * Shows a bottom-sheet payment chooser for one selected membership order, and drives Alipay or
 * WeChat payment through the presenter. setOrder stores the order and shows the dialog. A click
 * asks the presenter to create the order, and the presenter replies through showKeyboard for
 * Alipay or showNotes for WeChat. Alipay's blocking payV2 runs on a worker thread and posts its
 * result to the handler. The handler then checks the returned trade number and amount against the
 * stored order before reporting success. payMethod records the chosen channel so that retryWxPay
 * and onKeyboardHidden can act on it.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elnelin.R;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.RapidCallGuard;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import app.alipay.AlipayPayResponse;
import app.alipay.PayResult;
import base.BaseDialog;
import app.contract.PianoView;
import app.contract.TuneView;
import app.di.FragmentHost;
import app.net.model.MembershipResponse;
import app.net.model.OrderResponse;
import app.net.model.WxPayResponse;

/**
 * 支付方式弹出对话框
 */
public class PayDialog extends BaseDialog implements PianoView, View.OnClickListener {
    /**
     * Assigned by PayDialogBinder; it must be set before the dialog is attached, clicked or
     * dismissed.
     */
    public TuneView<PianoView> presenter;
    public TextView amountText;
    public RelativeLayout alipayLayout;
    public RelativeLayout wechatLayout;
    public RelativeLayout balanceLayout;
    public TextView closeText;
    /**
     * Bound to the looper of the constructing thread. It handles message 1 from payWithAlipay. A
     * "9000" status only leads to success if isAlipayPaid also confirms the payload; "6001" shows
     * a cancel toast and any other status shows the generic failure toast.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if(isAlipayPaid(resultInfo)) {
                            // Passes the raw result string along with the selected order's type,
                            // time value, price and signature.
                            presenter.showTune(resultInfo, selectedOrder.getMemTypeSc(), selectedOrder.getMemTimeValueSc(), selectedOrder.getMemPriceSc(), selectedOrder.memSign);
                        } else {
                            showToast(R.string.x4);
                        }
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            showToast("支付取消");
                        } else showToast(R.string.x4);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Set by setOrder; the click handlers, the result handler and retryWxPay all read it, so
     * setOrder must come first.
     */
    public MembershipResponse.MembershipInfo.Membership selectedOrder;
    /**
     * Both trade numbers are written in the presenter callbacks and read from the handler and from
     * retryWxPay. They are volatile so that writes from one thread are visible to the others, and
     * they start empty.
     */
    public volatile String alipayTradeNo = "";
    public volatile String wxTradeNo = "";

    /**
     * Docks the window at the bottom, full width and 350 dp tall.
     */
    public PayDialog(Context context) {
        super(context, R.style.b);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.c);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 350.0F));
    }

    /**
     * 0 means no channel is in progress, 1 WeChat, 2 Alipay and 3 balance.
     */
    public int payMethod = 0;

    @Override
    public void showKeyboard(OrderResponse data) {
        OrderResponse.OrderInfo info = data.data;
        alipayTradeNo = info.outTradeNoAlipay;
        String orderInfo = info.orderInfo;
        payWithAlipay(orderInfo);
    }

    /**
     * Parses the result JSON with Gson. It returns true only when out_trade_no equals the stored
     * alipayTradeNo and total_amount equals the decoded order price as floats. For example,
     * "30.00" and "30.0" both parse to 30.0 and match. Missing fields or unparsable amounts throw
     * inside the try and give false.
     */
    public boolean isAlipayPaid(String alipayResult) {
        Gson gson = new Gson();
        AlipayPayResponse response = gson.fromJson(alipayResult,AlipayPayResponse.class);
        boolean paid = false;
        try {
            if(alipayTradeNo.equals(response.alipay_trade_app_pay_response.out_trade_no) && Float.parseFloat(selectedOrder.getMemPriceDecoded()) == Float.parseFloat(response.alipay_trade_app_pay_response.total_amount)) {
            paid = true;
        }
        } catch (Exception ex) {
            paid = false;
        }
        return paid;
    }

    @Override
    public void showNotes(WxPayResponse data) {
        WxPayResponse.WxPayInfo info = data.data;
        wxTradeNo = info.outTradeNoWx;
        PayReq req = new PayReq();
        req.appId = info.appid;
        req.partnerId = info.partnerid;
        req.prepayId = info.prepayid;
        req.packageValue = info.wxpackage;
        req.nonceStr = info.noncestr;
        req.timeStamp = info.timestamp;
        req.sign = info.sign;
        AudioApplication.instance.getOrCreateWxApi().sendReq(req);
    }

    @Override
    public int getLayoutId() {
        return R.layout.z0;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setOrder(MembershipResponse.MembershipInfo.Membership membership) {
        if (membership == null) return;
        selectedOrder = membership;
        amountText.setText("¥ " + membership.getMemPriceDecoded());
        show();
    }

    /**
     * 支付宝支付业务
     */
    public void payWithAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask mAliPay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                Map<String, String> result = mAliPay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    protected void bindViews() {
        super.bindViews();
        amountText = rootView.findViewById(R.id.Fh);
        alipayLayout = rootView.findViewById(R.id.N9);
        wechatLayout = rootView.findViewById(R.id.pa);
        balanceLayout = rootView.findViewById(R.id.T9);
        closeText = rootView.findViewById(R.id.Ee);

        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        closeText.setOnClickListener(this);

        wechatLayout.setVisibility(View.VISIBLE);
        balanceLayout.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        presenter.detachView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    @Override
    public void onAttach() {
        super.onAttach();
        FragmentHost host = getHost();
        if (host != null) {
            host.addPayDialog(this);
            presenter.attachView(this);
        }
    }

    @Override
    public void onClick(View v) {
        // RapidCallGuard, keyed by the Alipay view id, drops rapid repeated taps so that duplicate
        // order requests are not sent.
        if(v == alipayLayout) {
            if(!RapidCallGuard.isRapidCallForKey(R.id.N9)) {
                payMethod = 2;
                // 支付宝支付
                presenter.showTuneInfo(selectedOrder.getMemPriceSc(), selectedOrder.getMemTypeSc(), selectedOrder.getMemTimeValueSc(), selectedOrder.memSign);
            }
        } else if(v == wechatLayout) {
            // Without WeChat installed, only a toast is shown and payMethod keeps its previous
            // value.
            if (!AudioApplication.instance.getOrCreateWxApi().isWXAppInstalled()) {
                showToast(R.string.n5);
            } else {
              payMethod = 1;
              // 微信支付
                presenter.showTuneName(selectedOrder.getMemPriceSc(), selectedOrder.getMemTypeSc(), selectedOrder.getMemTimeValueSc(), selectedOrder.memSign);
            }
        } else if(v == balanceLayout) {
            // Only records the channel; no request is made for balance payment.
            payMethod = 3;
        } else if(v == closeText) {
            dismiss();
        }
    }

    @Override
    public void onKeyboardHidden() {
          // Resets the channel so that a later retryWxPay does nothing.
          payMethod = 0;
    }

    /**
     * Acts only when WeChat was the last chosen channel and a WeChat trade number has been
     * received. It hands that trade number and the order fields to the presenter's showTuneDetail.
     */
    public void retryWxPay() {
        if(payMethod == 1 && !TextUtils.isEmpty(wxTradeNo)) {
            presenter.showTuneDetail(wxTradeNo,selectedOrder.getMemTypeSc(), selectedOrder.getMemTimeValueSc(), selectedOrder.getMemPriceSc(), selectedOrder.memSign);
        }
    }

    @Override
    public void onKeyboardReady() {
        dismiss();
    }
}
