/*
 * Dialog type whose protected constructor hands BaseDialog a null context.
 */
package com.elnelin.framework.ui.dialog.dialogeffect;

import com.elnelin.framework.ui.dialog.BaseDialog;

public class TremoloDialog extends BaseDialog {

    protected TremoloDialog() {
        super(null);
    }
}
