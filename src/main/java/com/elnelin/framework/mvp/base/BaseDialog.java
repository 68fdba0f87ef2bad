package com.elnelin.framework.mvp.base;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the older version's dialogs that build their own content (the voice-align, settings and
 * coupon dialogs).
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
