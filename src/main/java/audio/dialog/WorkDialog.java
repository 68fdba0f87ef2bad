/*
 * Shows a bottom sheet of actions for one saved work file. `bindWork` points all five action
 * buttons at one listener supplied by the caller, which tells them apart by view. It shows the
 * file's folder with the external root prefix replaced by a display string, then opens the dialog.
 * Only the dismiss text is handled here. `setRingtoneVisibility` shows or hides the ringtone
 * button together with its companion view. The views bound in `initView` must exist before
 * `bindWork` or `setRingtoneVisibility` run.
 */
package audio.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.config.AppPaths;
import base.BaseDialog;
import app.draft.FileInfo;

import com.elnelin.R;

import kotlin.text.StringsKt;

/**
 * desc 工作对话框
 */
public final class WorkDialog extends BaseDialog implements View.OnClickListener {
    private TextView btnOpenWorkLocation;
    private TextView btnDeleteWork;
    private TextView tvSavePathTip;
    private TextView btnShareWork;
    private TextView btnRenameWork;
    private TextView tvWorkDialogDismiss;
    private TextView btnSetRingtone;
    private View vWorkSetRingtone;

    //构造方法
    public WorkDialog(Context context){
        super(context, R.style.b);
        setCanceledOnTouchOutside(true);
        this.contentView.setBackgroundResource(R.drawable.z);
        // 80 is `Gravity.BOTTOM`; -1 and -2 give full width and a height that fits the content.
        window.setGravity(80);
        window.setLayout(-1, -2);
        window.setWindowAnimations(R.style.c);//动画
    }

    @Override
    public int getLayoutId() {
        return R.layout.d1;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        tvWorkDialogDismiss.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        View findViewById = contentView.findViewById(R.id.K1);
        this.btnOpenWorkLocation = (TextView) findViewById;
        View findViewById2 = contentView.findViewById(R.id.O);
        this.btnDeleteWork = (TextView) findViewById2;
        View findViewById3 = contentView.findViewById(R.id.ci);
        this.tvSavePathTip = (TextView) findViewById3;
        View findViewById4 = contentView.findViewById(R.id.m2);
        this.btnShareWork = (TextView) findViewById4;
        View findViewById5 = contentView.findViewById(R.id.d2);
        this.btnRenameWork = (TextView) findViewById5;
        View findViewById6 = contentView.findViewById(R.id.sj);
        this.tvWorkDialogDismiss = (TextView) findViewById6;
        View findViewById7 = contentView.findViewById(R.id.i2);
        this.btnSetRingtone = (TextView)findViewById7;
        View findViewById8 = contentView.findViewById(R.id.Pj);
        this.vWorkSetRingtone = findViewById8;
    }

    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
        // 1 is `Window.FEATURE_NO_TITLE`, requested before the content view is set.
        requestWindowFeature(1);
    }

    //绑定值
    public final void bindWork(FileInfo workModel, View.OnClickListener clickListener) {
        //设置点击事件监听
        btnOpenWorkLocation.setOnClickListener(clickListener);//【音频保存文件位置】

        btnDeleteWork.setOnClickListener(clickListener);//【删除作品】

        btnShareWork.setOnClickListener(clickListener);//【分享作品】

        btnRenameWork.setOnClickListener(clickListener);//【重命名】

        btnSetRingtone.setOnClickListener(clickListener);//【设置手机铃声】

        //音频保存路径
        String mediaFileDir = workModel.folder;

        String SDCARD_PATH = AppPaths.externalRootDir;

        String string = getContext().getString(R.string.D4);

        // Replaces every case-sensitive occurrence of the external root path with the display
        // string. A folder outside that root is shown unchanged.
        String path = StringsKt.replace(mediaFileDir, SDCARD_PATH, string, false);
        tvSavePathTip.setText(path);
        //end 音频保存路径


        //显示对话框
        show();
    }

    @Override
    public void onClick(View view){
        if (view == tvWorkDialogDismiss){
            dismiss();
        }
    }

    /**
     * Takes a `View` visibility constant such as `View.GONE` and applies it to both the button and
     * its companion view so they appear or vanish together.
     */
    public final void setRingtoneVisibility(int visibility){
        btnSetRingtone.setVisibility(visibility);
        vWorkSetRingtone.setVisibility(visibility);
    }


}
