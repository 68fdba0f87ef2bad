/*
 * Base for bottom-anchored dialogs whose fields and methods come in alias groups that share one
 * object or one code path. The constructor fills the three window fields and fixes gravity and
 * outside-tap cancel. setContentLayout and every alias that reaches it fill the three view fields
 * and install the layout, so a subclass must call one of them before it reads contentView. The
 * other helpers set the background, the animations, a kept Unbinder, the hosting activity's
 * injector and dp conversion.
 */
package com.elnelin.framework.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import butterknife.Unbinder;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.utils.DensityUtils;

import app.di.FragmentHost;

/**
 * Base of the older version's parameter dialogs: a dialog without a title (custom_dialog theme) at
 * the bottom of the screen that a tap outside closes. A subclass inflates its layout with
 * setContentLayout (or one of the other names the dialogs call it by), which makes it the dialog's
 * content; then it sizes and places the window and binds its views in contentView.
 */
public class BaseDialog extends Dialog {

    /** The dialog's window, under each name the dialogs use. */
    public Window window;
    /**
     * All three window fields hold the same Window, assigned once in the constructor; reassigning
     * one leaves the others pointing at the old value.
     */
    public Window mWindow;
    public Window dialogWindow;
    /** The inflated layout, under each name the dialogs use. */
    public View contentView;
    public View rootView;
    public View mContentView;
    /**
     * Only stored here; nothing in this class calls unbind on it.
     */
    private Unbinder unbinder;

    public BaseDialog(Context context) {
        // Delegates so that both constructors share the window setup below.
        this(context, R.style.custom_dialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // A Dialog has its Window as soon as super returns, so the aliases can be filled and
        // configured before any content exists.
        window = mWindow = dialogWindow = getWindow();
        // Gravity only places the window; its width and height stay as the theme gives them unless
        // a subclass changes the window attributes.
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Inflates the layout and makes it the dialog's content.
     */
    public void setContentLayout(int layoutId) {
        // The null parent makes the inflater drop the layout root's layout_width and
        // layout_height, so the window's size comes from the theme or from the subclass.
        contentView = rootView = mContentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        // This calls Dialog's View overload, not the int overload overridden below, so the two
        // never recurse into each other.
        setContentView(contentView);
    }

    public void inflateLayout(int layoutId) {
        setContentLayout(layoutId);
    }

    public void inflateContentView(int layoutId) {
        setContentLayout(layoutId);
    }

    public void inflateContent(int layoutId) {
        setContentLayout(layoutId);
    }

    public void setDialogLayout(int layoutId) {
        setContentLayout(layoutId);
    }

    /**
     * A layout id given as the content is inflated the same way, so contentView holds it.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Routing the int overload here keeps the view aliases filled; otherwise Dialog would
        // inflate the layout itself and contentView would stay null.
        setContentLayout(layoutResID);
    }

    public void setWindowBackground(int drawableId) {
        // Acts on the window directly, so it works before or after the content is set.
        window.setBackgroundDrawableResource(drawableId);
    }

    public void setDialogBackground(int drawableId) {
        setWindowBackground(drawableId);
    }

    public void setBackgroundResource(int drawableId) {
        setWindowBackground(drawableId);
    }

    public void setWindowAnimations(int styleId) {
        window.setWindowAnimations(styleId);
    }

    /**
     * Keeps the dialog's view binding for as long as the dialog lives.
     */
    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    /**
     * The injector of the activity that opened the dialog; null outside a BaseActivity.
     */
    public FragmentHost getComponent() {
        // Walks the ContextWrapper chain because a themed Dialog's context is a theme wrapper
        // around the context given to the constructor, not that context itself.
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                // Stops at the first Activity found, so an Activity that is not a BaseActivity
                // yields null without searching further.
                return c instanceof BaseActivity ? ((BaseActivity) c).getAppComponent() : null;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        // Reached once the chain ends at a context that is not a ContextWrapper and no Activity
        // was passed on the way.
        return null;
    }

    /**
     * dp in pixels at the screen's density, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        // The short names all forward to dpToPx, so the conversion lives in DensityUtils alone.
        return dpToPx(context, dp);
    }

    public static int dp(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, int dp) {
        return dpToPx(context, dp);
    }
}
