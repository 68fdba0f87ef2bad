/*
 * Shows the current save path for files and for videos, and opens a chooser screen to change
 * either one. initViews binds the views and initData injects the presenter. Each field read checks
 * for null and throws UninitializedPropertyAccessException naming the property, so a method that
 * runs before its field is set fails at once. onResume reads both paths from the presenter, swaps
 * the storage root for a readable label and displays them, so changes made in ChoosePathActivity
 * appear on return. The static start delegates to the nested Launcher.
 */
package com.elnelin.framework.ui.mine.savepath;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.base.BaseView;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;

import kotlin.text.StringsKt;

import java.util.Arrays;

import app.config.AppPaths;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import app.contract.TitleView;

/**
 * 功 能：保存路径设置
 */
public final class SavePathActivity extends BaseActivity implements BaseView, View.OnClickListener {

    /**
     * A single shared launcher used by start. It holds no state.
     */
    public static final Launcher launcher = new Launcher(null);

    public static final void start(Context cxt) {
        launcher.start(cxt);
    }

    public TitleView<Object> mPresenter;

    public ImageButton closeButton; // 左上角关闭按钮
    public TextView titleText; // 标题
    public View titleDivider;
    public TextView currentPathText;
    public Button setSavePathButton; // 设置保存路径
    public Button setVideoSavePathButton; //设置视频保存路径

    @Override
    public int getLayoutId() {
        return R.layout.J;
    }

    @Override
    public void initData() {
        getAppComponent().injectSavePath(this);
        getPresenter().attachView(this);
        getPresenter().clearTitle();
    }

    @Override
    public void setListeners() {
        // throwUninitializedPropertyAccessException always throws, so the null assignments after
        // it never run and setOnClickListener only ever receives a bound view.
        View button = this.closeButton;
        View button2 = null;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
            button = null;
        }
        button.setOnClickListener(this);

        View button3 = this.setSavePathButton;
        if (button3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSetSavePath");
            button3 = null;
        }
        button3.setOnClickListener(this);

        View button4 = this.setVideoSavePathButton;
        if (button4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSetVideoSavePath");
        } else {
            button2 = button4;
        }
        button2.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        // checkNotNullExpressionValue throws when findViewById returns null, before the cast and
        // the assignment can happen.
        View findViewById = findViewById(R.id.O5);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.imv_title_left_icon)");
        ImageButton imageButton = (ImageButton) findViewById;
        this.closeButton = imageButton;
        TextView textView = null;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
            imageButton = null;
        }
        imageButton.setVisibility(View.VISIBLE);

        View findViewById2 = findViewById(R.id.qi);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.tv_title)");
        this.titleText = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.Jj);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.v_title_divider)");
        this.titleDivider = findViewById3;
        if (findViewById3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vTitleDivider");
            findViewById3 = null;
        }
        findViewById3.setVisibility(View.GONE);

        View findViewById4 = findViewById(R.id.Qe);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.tv_current_path)");
        this.currentPathText = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.j2);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.btn_set_save_path)");
        this.setSavePathButton = (Button) findViewById5;

        View findViewById6 = findViewById(R.id.k2);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.btn_set_video_save_path)");
        this.setVideoSavePathButton = (Button) findViewById6;


        TextView textView2 = this.titleText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
        } else {
            textView = textView2;
        }
        textView.setText(R.string.N8);
    }

    /**
     * Returns the injected presenter, or throws if initData has not injected it yet. The trailing
     * return null is never reached.
     */
    public final TitleView<Object> getPresenter() {
        TitleView<Object> titleView = this.mPresenter;
        if (titleView != null) {
            return titleView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        return null;
    }

    @Override
    public void onClick(View view) {
        // Compares the clicked view by identity against each bound button in turn. The first match
        // decides, and a view matching none of them does nothing.
        Intrinsics.checkNotNullParameter(view, "view");
        ImageButton imageButton = this.closeButton;
        Button button = null;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imvTitleLeftIcon");
            imageButton = null;
        }
        if (view == imageButton) {
            finish();
            return;
        }
        Button button2 = this.setSavePathButton;
        if (button2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSetSavePath");
            button2 = null;
        }
        if (view == button2) {
            // The chooser is told which button was used: 1 here, and 2 for the video button below.
            ChoosePathActivity.Companion.start(this, 1);
            return;
        }

        Button button3 = this.setVideoSavePathButton;
        if (button3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSetVideoSavePath");
        } else {
            button = button3;
        }
        if (view == button) {
            ChoosePathActivity.Companion.start(this, 2);
        }
    }

    @Override
    public void onDestroy() {
        getPresenter().detachView();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter's title and subtitle carry the full save path and the full video save
        // path, and the checks below require both to be non-null.
        String fullSavePath = getPresenter().getTitle();
        String fullVideoSavePath = getPresenter().getSubtitle();
        Intrinsics.checkNotNullExpressionValue(fullSavePath, "fullSavePath");
        String sDCARD_PATH = AppPaths.SDCARD_PATH;
        Intrinsics.checkNotNullExpressionValue(sDCARD_PATH, "SDCARD_PATH");
        String my_phone = getString(R.string.D4);
        Intrinsics.checkNotNullExpressionValue(my_phone, "getString(R.string.phone_storage)");
        // Replaces every case-sensitive occurrence of AppPaths.SDCARD_PATH with the localized
        // storage label. For example, with a root of "/sd", the path "/sd/Music" becomes the label
        // followed by "/Music".
        String displayPath = StringsKt.replace(fullSavePath, sDCARD_PATH, my_phone, false);

        Intrinsics.checkNotNullExpressionValue(fullVideoSavePath, "fullVideoSavePath");
        String displayPathSub = StringsKt.replace(fullVideoSavePath, sDCARD_PATH, my_phone, false);

        TextView textView = this.currentPathText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvCurrentPath");
            textView = null;
        }
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String string = getString(R.string.y7);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.save_path)");
        // R.string.y7 receives two arguments in order: the display save path, then the display
        // video save path.
        String str = String.format(string, Arrays.copyOf(new Object[]{displayPath, displayPathSub}, 2));
        Intrinsics.checkNotNullExpressionValue(str, "format(format, *args)");
        textView.setText(str);
    }

    public static final class Launcher {

        /**
         * This overload delegates to the no-argument constructor and ignores the marker, and the
         * launcher field passes null for it.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Starts the activity from any Context. The argument is checked and must not be null.
         */
        public final void start(Context cxt) {
            Intrinsics.checkNotNullParameter(cxt, "cxt");
            Intent starter = new Intent(cxt, SavePathActivity.class);
            cxt.startActivity(starter);
        }

        public Launcher() {}
    }
}
