/*
 * Shows a fixed-size dialog that asks for a folder name and passes a valid one to a
 * caller-supplied listener. The constructor inflates the layout, sizes the window in dp and binds
 * the views, so the fields are ready as soon as the object exists. Open it with showWithListener,
 * because the confirm button calls the stored listener.
 */
package com.elnelin.framework.ui.dialog.dialomine;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 创建文件夹dialog
 */

public class CreateFolderDialog extends Dialog {

    @BindView(R.id.tv_createfolder_title)
    TextView tvCreatefolderTitle;
    @BindView(R.id.v_title_line)
    View vTitleLine;
    @BindView(R.id.btn_create_sure)
    Button btnCreateSure;
    @BindView(R.id.btn_creaate_cancel)
    Button btnCreaateCancel;
    @BindView(R.id.edt_create_folder)
    EditText edtCreateFolder;

    private View contentView;
    private Window window;

    OnFolderCreateListener listener;

    public CreateFolderDialog(Context context) {
        super(context, R.style.DialogTheme);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_create_folder, null);
        setContentView(contentView);
        window = getWindow();
        window.setWindowAnimations(android.R.style.Animation_Dialog);
        // A 300 by 220 dp window, converted to pixels for the current screen density.
        window.setLayout(dpToPx(context,300), dpToPx(context,220));
        ButterKnife.bind(this, contentView);
    }

    /**
     * dp转换px
     *
     * @param context  上下文
     * @param dipValue dp值
     * @return int px值
     */
    public static int dpToPx(Context context, int dipValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 300 dp at density 2.625
        // gives 787.5 + 0.5 = 788.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Returns true when the text holds any of / : * ? | " < > anywhere; an empty string yields
     * false.
     */
    public static boolean containsIllegalChar(String content) {
        String regEx = "[\\/:*?|\"<>]";
        // 编译正则表达式
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(content);
        return matcher.find();
    }

    public void showWithListener(OnFolderCreateListener listener) {
        this.listener = listener;
        show();
    }

    @OnClick({R.id.btn_create_sure, R.id.btn_creaate_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_create_sure:
                // Empty or space-only names show one prompt and names with a listed character show
                // another. Only then does the listener get the trimmed name, such as "photos" for
                // " photos ". The dialog stays open on every branch, so closing it is left to the
                // caller.
                if (TextUtils.isEmpty(edtCreateFolder.getText().toString().trim())) {
                    ToastUtils.showById(R.string.txt_input_folder_name_please);
                } else if (containsIllegalChar(edtCreateFolder.getText().toString().trim())) {
                    ToastUtils.showById(R.string.txt_symbol_forbidden);
                } else {
                    String filePath = edtCreateFolder.getText().toString().trim();
                    listener.onFolderCreate(filePath);
                }
                break;
            case R.id.btn_creaate_cancel:
                dismiss();
                break;
        }
    }

    public interface OnFolderCreateListener {
        void onFolderCreate(String filePath);
    }
}
