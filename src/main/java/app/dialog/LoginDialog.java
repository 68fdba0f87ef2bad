/*
 * Shows a bottom-sheet login dialog with Alipay, WeChat and phone sign-in buttons, and routes each
 * outcome to the attached presenter. Alipay login runs AuthTask on a background thread and posts
 * the result map to the handler, which checks the status codes on the thread that built the
 * dialog. WeChat login sends an SDK auth request, and the returned code arrives later as a local
 * broadcast that authReceiver listens for between onStart and onStop. The phone path goes through
 * ActivityResultHelper. dismiss detaches the presenter and clears the handler, so late background
 * results are dropped.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.elnelin.R;
import com.elnelin.framework.AudioApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Map;

import app.alipay.AuthResult;
import base.BaseDialog;
import app.contract.NavigationView;
import app.contract.ShareSheetView;
import app.di.FragmentHost;
import app.net.model.AuthInfoResponse;
import app.result.ActivityResultCallback;
import result.ActivityResultHelper;

/**
 * 登录Dialog
 */
public class LoginDialog extends BaseDialog implements ShareSheetView, View.OnClickListener {
    /**
     * Assigned from outside by LoginDialogBinder. The click paths, the broadcast receiver and the
     * handler all call it, so it must be set before the dialog is shown or clicked.
     */
    public NavigationView<ShareSheetView> presenter;
    public TextView alipayButton;
    public TextView wechatButton;
    public TextView phoneButton;
    public TextView cancelButton;
    /**
     * Created in initManager; registerAuthReceiver and onStop both use it, so initManager must
     * have run before onStart.
     */
    public androidx.localbroadcastmanager.content.LocalBroadcastManager manager;
    /**
     * Receives the WeChat authorization code as the "code" extra of the "action_wx_get_token"
     * local broadcast and hands it unchanged to the presenter's showTabTitle.
     */
    public BroadcastReceiver authReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_wx_get_token".equals(action)) {
                String code = intent.getStringExtra("code");
                presenter.showTabTitle(code);
            }
        }
    };
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((java.util.Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // Only a "9000" status together with result code "200" counts as success;
                        // the user id and auth code then go to the presenter's navigateTo.
                        presenter.navigateTo(authResult.getUserId(), authResult.getAuthCode());
                    } else {
                        // 其他状态值则为授权失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            showToast(R.string.k0);
                        } else showToast(R.string.l0);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Docks the window at the bottom, full width and 200 dp tall, converted to pixels with dpToPx.
     */
    public LoginDialog(Context context) {
        super(context, R.style.b);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.c);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 200));
    }

    public void showDialog() {
        show();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 200 dp at density
     * 2.75 gives 550.5, which becomes 550.
     */
    public static int dpToPx(Context context, int dp) {
        float displayMetrics = context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * displayMetrics + 0.5f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.q0;
    }

    /**
     * The ShareSheetView callback for auth info: it pulls the signed authInfo string out of the
     * response and starts the Alipay authorization with it.
     */
    @Override
    public void showAuthInfo(AuthInfoResponse data) {
        AuthInfoResponse.AuthInfo info = data.data;
        String authInfo = info.authInfo;
        authenticate(authInfo);
    }

    /**
     * Called from onStart each time the dialog starts, and paired with the unregister in onStop.
     */
    public final void registerAuthReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("action_wx_get_token");
        manager.registerReceiver(authReceiver, iFilter);
    }

    @Override
    protected void initManager() {
        super.initManager();
        manager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        alipayButton = findViewById(R.id.ce);
        wechatButton = findViewById(R.id.pj);
        phoneButton = findViewById(R.id.Th);
        cancelButton = findViewById(R.id.Nf);

        alipayButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        alipayButton.setVisibility(View.VISIBLE);
        wechatButton.setVisibility(View.VISIBLE);
        phoneButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        presenter.detachView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Setting the handler to null makes a still-running authenticate thread skip sending its
        // result, because that thread checks for null before sending.
        handler = null;
        super.dismiss();
    }

    @Override
    public void onAttach() {
        super.onAttach();
        FragmentHost host = getHost();
        // The host registration and attaching the presenter happen only when a FragmentHost
        // exists. Without a host, the presenter is never attached to this view.
        if (host != null) {
            host.addDialog(this);
            presenter.attachView(this);
        }
    }

    /**
     * 配置dialog的参数
     */
    @Override
    protected void configureWindow() {
        super.configureWindow();
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void closeShareSheet() {
        // Dismisses only while the owning activity is still alive, so the dialog is not torn down
        // against a destroyed activity.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == alipayButton) {
            presenter.goBack();
        } else if (v == wechatButton) {
            // 微信授权
            if (!AudioApplication.instance.getOrCreateWxApi().isWXAppInstalled()) {
                showToast(R.string.n5);
            } else {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "acme_audio_login";
                req.transaction = "acme_audio_wx_login";
                AudioApplication.instance.getOrCreateWxApi().sendReq(req);
            }
        } else if (v == phoneButton) {
            // The helper is cleared first. If a user is already logged in, the presenter's
            // clearBackStack runs at once; otherwise login opens the login flow and only a
            // non-null result reaches showDestination.
            ActivityResultHelper.getInstance().clear();
            if(ActivityResultHelper.getInstance().isLoggedIn()) {
                presenter.clearBackStack();
            } else {
                ActivityResultHelper.getInstance().login(getActivity(),new ActivityResultCallback(this){
                    @Override
                    public void onComplete(Object result) {
                        super.onComplete(result);
                        if (result != null) {
                            presenter.showDestination(result);
                        }
                    }
                });
            }
        } else if (v == cancelButton) {
            getActivity();
            throw null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerAuthReceiver();
    }

    @Override
    public void onStop() {
        if (manager != null) {
            manager.unregisterReceiver(authReceiver);
        }
        super.onStop();
    }

    /**
     * Does nothing for null or empty authInfo. authV2 blocks, so it runs on a new thread, and its
     * result map travels as message 2 to the handler.
     */
    public void authenticate(final String authInfo) {
        if (TextUtils.isEmpty(authInfo)) {
            return;
        }
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(getActivity());
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
}
