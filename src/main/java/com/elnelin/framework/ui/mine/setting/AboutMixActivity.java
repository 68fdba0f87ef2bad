/*
 * Shows a static about page with a title, the app version and two links that each open an in-app
 * web page through CommonWebActivity. It holds no presenter and initData does nothing, so all
 * setup happens in initViews, which must run before setListeners dereferences the view fields.
 */
package com.elnelin.framework.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.web.CommonWebActivity;
import com.elnelin.framework.utils.AppHelper;

public class AboutMixActivity extends BaseActivity implements View.OnClickListener {

    public TextView privacyText;
    public TextView versionText;
    public TextView beianText;
    public ImageButton backButton;
    public TextView titleText;
    public View hiddenBar;

    public static void launch(Context context) {
        Intent intent = new Intent(context, AboutMixActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view, such as the version line, fall through with no effect.
        if (v == backButton) {
            finish();
        } else if (v == privacyText) {
            CommonWebActivity.launch(this, "https://privacy.example/privacy_policy_cn.html");
        } else if (v == beianText) {
            CommonWebActivity.launch(this, "https://beian.miit.gov.cn");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a;
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListeners() {
        backButton.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        beianText.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.m5);
        backButton.setVisibility(View.VISIBLE);
        titleText = findViewById(R.id.Eh);
        hiddenBar = findViewById(R.id.Wi);
        hiddenBar.setVisibility(View.GONE);
        versionText = findViewById(R.id.qd);
        privacyText = findViewById(R.id.ch);
        beianText = findViewById(R.id.Vd);
        titleText.setText(R.string.s8);

        // The version name from AppHelper is filled into a format string resource, so that
        // resource needs a placeholder that takes a string.
        versionText.setText(String.format(getString(R.string.d1), AppHelper.getVersionName()));
    }
}
