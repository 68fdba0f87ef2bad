/*
 * Builds a centered item for a function: an image, a name label and an overlay mark image, all
 * bound once in the constructor. The markVisible flag records that the mark was shown, so
 * setFunctionImage re-shows it after changing the picture.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnelin.R;

public class FunctionItemView extends LinearLayout {
    public ImageView functionImage;
    public TextView funcNameText;
    public ImageView markImage;
    public boolean markVisible;

    public FunctionItemView(Context context) {
        super(context);
        this.markVisible = false;
        initViews(context, null);
    }

    public final void initViews(Context context, AttributeSet attributeSet) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_function_item, this);
        this.functionImage = findViewById(R.id.iv_function_image);
        this.markImage = findViewById(R.id.iv_function_mark);
        this.funcNameText = findViewById(R.id.tv_function_name);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setFuncName(int i) {
        // This is the int overload of setText, so the argument is a string resource id.
        this.funcNameText.setText(i);
    }

    public void setFunctionImage(int i) {
        this.functionImage.setImageResource(i);
        this.functionImage.setBackgroundColor(getContext().getResources().getColor(R.color.function_image_bg));
        if (this.markVisible) {
            this.markImage.setVisibility(View.VISIBLE);
        }
    }

    public void setMarkRes(int i) {
        this.markImage.setImageResource(i);
        // 0 is View.VISIBLE, so setting a mark resource also shows the mark and sets markVisible.
        setMarkVisibility(0);
    }

    public void setMarkVisibility(int i) {
        this.markImage.setVisibility(i);
        // Only VISIBLE (0) sets markVisible; other values change the view alone.
        if (i == 0) {
            this.markVisible = true;
        }
    }
}
