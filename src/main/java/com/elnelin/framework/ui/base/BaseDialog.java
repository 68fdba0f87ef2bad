/*
 * Base DialogFragment that builds a bare, untitled dialog with a transparent full-width window and
 * tracks the hosting BaseActivity while attached. onAttach stores the activity and notifies it,
 * and onDetach clears it. show replaces any fragment already under the same tag before committing.
 */
package com.elnelin.framework.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

public abstract class BaseDialog extends DialogFragment implements DialogHost {

    /**
     * Non-null only between onAttach with a BaseActivity context and onDetach.
     */
    private BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
            this.activity.onFragmentAttached();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An empty container becomes the content view; its width matches the parent and its height
        // wraps its content.
        RelativeLayout r = new RelativeLayout(getActivity());
        r.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Dialog mDialog = new Dialog(getContext());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(r);
        // getWindow can return null, so window styling is skipped in that case rather than
        // failing.
        if (mDialog.getWindow() != null) {
            // Color 0 is fully transparent, so only the content is drawn.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any fragment under the same tag is removed in this same transaction, so repeated calls
        // do not stack two dialogs; the back-stack entry lets Back undo the transaction.
        FragmentTransaction ft = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            ft.remove(fragment);
        }
        ft.addToBackStack(null);
        show(ft, tag);
    }
}
