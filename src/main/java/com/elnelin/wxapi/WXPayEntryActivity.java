/*
 * Receives WeChat payment results. The activity shows the wxpay_result layout and passes each
 * incoming intent to the shared IWXAPI. On a payment response it shows a toast for failure or
 * cancellation, then finishes.
 */
package com.elnelin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import com.elnelin.framework.utils.ToastUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wxpay_result);

        api = AudioApplication.instance.getOrCreateWxApi();
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Uses the api field set in onCreate, so this relies on onCreate having run first.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 is success and shows nothing, -1 shows a payment-failed toast and -2 a
            // payment-cancelled toast. Any other code falls through with no message.
            switch (resp.errCode) {
                case 0:
                    break;
                case -1:
                    ToastUtils.showText("支付失败");
                    break;
                case -2:
                    ToastUtils.showText("支付取消");
                    break;
            }
        }
        // The activity finishes after any response, whether or not it was a payment.
        this.finish();
    }
}
