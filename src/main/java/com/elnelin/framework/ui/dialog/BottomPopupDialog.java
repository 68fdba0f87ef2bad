/*
 * Builds a bottom-anchored dialog at construction: inflates a base layout, keeps its content
 * frame, sets the window animation and gravity, and lets outside touches cancel; subclasses then
 * add their content.
 */
package com.elnelin.framework.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.elnelin.framework.R;

public abstract class BottomPopupDialog extends BaseDialog {

    protected View rootView;
    private FrameLayout container;
    public Window window;
    public Context context;

    public BottomPopupDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_base_bottom,null);
        container = rootView.findViewById(R.id.fl_content);
        setContentView(rootView);
        window = getWindow();
        window.setWindowAnimations(R.style.bottom_menu_animation);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }

    public void setContentBackground(int res){
        rootView.setBackgroundResource(res);
    }

    public void addContentLayout(int layoutId){
        View view = getLayoutInflater().inflate(layoutId, null);
        // Inflating with a null parent loses the layout root's params, so these make the view fill
        // the frame; repeated calls stack views.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(view);
    }

    public static int dpToPx(Context context, int value){
        // Adding 0.5 before truncation rounds non-negative results: density 1.5 and 3 dp gives 4.5
        // + 0.5 = 5 px.
        return (int) (context.getResources().getDisplayMetrics().density * value + 0.5f);
    }
}
