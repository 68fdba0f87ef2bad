/*
 * Dialog offering open, set-ring and delete buttons for a music work, plus a label showing the
 * output folder. The constructor inflates and binds the views. bindClickListeners must run after
 * that: it routes all three buttons to one listener, fills the label and shows the dialog.
 */
package com.elnelin.framework.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnelin.framework.R;
import app.config.AppPaths;

public class MusicWorkDialog extends Dialog {
    private Context context;
    private View view;
    private Window window;
    @BindView(R.id.btnOpenMusicWork)
    Button btnOpenMusicWork;
    @BindView(R.id.btnSetRing)
    Button btnSetRing;
    @BindView(R.id.btnDelMusicWork)
    Button btnDelMusicWork;
    @BindView(R.id.tvSavePathTip)
    TextView tvSavePathTip;

    public MusicWorkDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_music_work, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        window = getWindow();
        int width = 300;
        int height = 255;
        // The size is given in dp and converted, e.g. 300 x 255 dp at density 2.0 gives 600 x 510
        // px.
        window.setLayout(dpToPx(context, width), dpToPx(context, height));
        ButterKnife.bind(this, view);
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 255 dp at density 1.5
        // is 382.5 + 0.5 = 383.0, giving 383.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void bindClickListeners(View.OnClickListener btnClickListener) {
        btnOpenMusicWork.setOnClickListener(btnClickListener);
        btnSetRing.setOnClickListener(btnClickListener);
        btnDelMusicWork.setOnClickListener(btnClickListener);
        tvSavePathTip.setText("作品文件地址：" + AppPaths.musicOutputDirCurrent);
        show();
    }
}
