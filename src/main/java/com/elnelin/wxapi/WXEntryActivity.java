/*
 * Receives callbacks from the WeChat SDK for requests and responses sent to this app, and turns
 * each result into a toast or a local broadcast. onCreate and onNewIntent both hand the incoming
 * intent to the shared IWXAPI, which calls back onReq or onResp on this activity, and both
 * callbacks then finish the activity. A successful login response is forwarded as a local
 * broadcast carrying the authorization code. Subscribe, mini-program and business-view responses
 * are shown as long toasts. LoginHandler reads a JSON result string from a message bundle under
 * the key "result".
 */
package com.elnelin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elnelin.framework.AudioApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import com.elnelin.framework.utils.ToastUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static String TAG = "MicroMsg.WXEntryActivity";

    public LoginHandler loginHandler;

    /**
     * Handler for messages that carry a login result as JSON. It holds the activity only through a
     * weak reference, so messages still queued after the activity finishes do not keep it from
     * being collected.
     */
    public static class LoginHandler extends Handler {

        public final WeakReference<WXEntryActivity> activityRef;

        public LoginHandler(WXEntryActivity activity) {
            activityRef = new WeakReference<WXEntryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message code 1 is handled. Each getString call throws JSONException when its
            // key is missing; that is caught and logged with the shared tag, so a result without
            // openid stops at that first check.
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    try {
                        JSONObject obj = new JSONObject(data.getString("result"));
                        obj.getString("openid");
                        obj.getString("access_token");
                        obj.getString("refresh_token");
                        obj.getString("scope");
                    } catch (JSONException e) {
                        Log.e(getTag(), e.getMessage());
                    }
                    break;
            }
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Collects the description, extInfo and filePath of a message shown from WeChat into a buffer.
     * The cast assumes the media object is a WXAppExtendObject and throws ClassCastException
     * otherwise.
     */
    public final void logShowMessage(ShowMessageFromWX.Req req) {
        WXMediaMessage mediaMessage = req.message;
        WXAppExtendObject appObj = (WXAppExtendObject) mediaMessage.mediaObject;
        StringBuffer msg = new StringBuffer();
        msg.append("description: ").append(mediaMessage.description).append("\n").append("extInfo: ")
            .append(appObj.extInfo).append("\n").append("filePath: ")
            .append(appObj.filePath);
    }

    public final void handleShowMessage() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginHandler = new LoginHandler(this);
        // Exceptions from getting the API or from handleIntent are printed instead of crashing
        // creation. In that case neither callback runs, so nothing finishes the activity.
        try {
            Intent intent = getIntent();
            IWXAPI api = AudioApplication.instance.getOrCreateWxApi();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent makes later getIntent calls return this newest intent rather
        // than the one that created the activity.
        setIntent(intent);
        IWXAPI api = AudioApplication.instance.getOrCreateWxApi();
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                handleShowMessage();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                logShowMessage((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
        // Every request ends the activity whatever its type, since the activity only exists to
        // receive the callback.
        this.finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE) {
            SubscribeMessage.Resp subscribeMsgResp = (SubscribeMessage.Resp) resp;
            String text = String.format("openid=%s\ntemplate_id=%s\nscene=%d\naction=%s\nreserved=%s",
                    subscribeMsgResp.openId, subscribeMsgResp.templateID,
                    subscribeMsgResp.scene, subscribeMsgResp.action, subscribeMsgResp.reserved);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }

        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String text = String.format("openid=%s\nextMsg=%s\nerrStr=%s", launchMiniProgramResp.openId, launchMiniProgramResp.extMsg, launchMiniProgramResp.errStr);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }

        if (resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW) {
            WXOpenBusinessView.Resp launchMiniProgramResp = (WXOpenBusinessView.Resp) resp;
            String text = String.format("openid=%s\nextMsg=%s\nerrStr=%s\nbusinessType=%s", launchMiniProgramResp.openId, launchMiniProgramResp.extMsg, launchMiniProgramResp.errStr, launchMiniProgramResp.businessType);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }

        if (resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_WEBVIEW) {
            WXOpenBusinessWebview.Resp response = (WXOpenBusinessWebview.Resp) resp;
            String text = String.format("businessType=%d\nresultInfo=%s\nret=%d", response.businessType, response.resultInfo, response.errCode);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }

        // For a login response the code field is read before errCode is checked, but it is only
        // sent on when errCode is ERR_OK.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            final String accessCode = authResp.code;
            // Failure and cancellation show short toasts saying login failed or login cancelled.
            // Any other code, such as an auth denial, gets no message.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    ToastUtils.showText("登录失败");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showText("登录取消");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    Intent intent = new Intent();
                    intent.setAction("action_wx_get_token");
                    intent.putExtra("code", accessCode);
                    // The code is sent as a local broadcast with action action_wx_get_token and
                    // extra "code", so only receivers in this app registered for that action get
                    // it.
                    LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
                    break;
            }
        }
        // Responses of every type finish the activity, including those that none of the checks
        // above match.
        this.finish();
    }
}
