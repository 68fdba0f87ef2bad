/*
 * Shows an image file in a full-width centered dialog whose height defaults to 60% of the screen.
 * `showGif` reads only the image's bounds and, for a landscape image, resizes the window to the
 * image's scaled height plus 55dp. It then has Glide load the file into the `ImageView` and shows
 * the dialog. The close text dismisses it.
 */
package audio.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseDialog;

import com.elnelin.R;
import com.elnelin.framework.utils.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * desc 显示 gif 对话框
 */
public final class GifDialog extends BaseDialog implements View.OnClickListener {
    private ImageView ivShowGif;
    private TextView tvShowGifClose;

    public GifDialog(Context context){
        super(context, R.style.b);
        setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.CENTER);
        // -1 is MATCH_PARENT for the width; the height is 60% of the screen height, truncated to
        // an int.
        window.setLayout(-1, (int) (DensityUtils.getScreenHeight()*0.6));
        window.setWindowAnimations(R.style.c);
    }


    @Override
    public int getLayoutId() {
        return R.layout.K0;
    }

    @Override
    public void initListener() {
        super.initListener();
        tvShowGifClose.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        View findViewById = findViewById(R.id.t6);
        this.ivShowGif = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.ei);
        this.tvShowGifClose = (TextView) findViewById2;
    }

    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
        // 1 is `Window.FEATURE_NO_TITLE`, which must be requested before the content view is set.
        requestWindowFeature(1);
    }

    public final void showGif(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions are decoded, so no bitmap is allocated. If the file cannot be
        // decoded, both dimensions are -1, the landscape test fails, and the default height stays.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath,options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        if (outWidth > outHeight){
            // 横图：按宽高比算出图片高度，再加 55dp
            float height = (float) outHeight / outWidth * DensityUtils.getScreenWidth() + DensityUtils.dpToPx(55.0F);
            this.window.setLayout(-1, (int) height);
        }
        // Glide decodes and displays the file, animating it when it is a GIF.
        RequestBuilder<Drawable> load = Glide.with(getContext()).load(imagePath);
        load.into(ivShowGif);
        show();

    }

    @Override
    public void onClick(View view){
        if (view == tvShowGifClose){
            dismiss();
        }
    }
}
