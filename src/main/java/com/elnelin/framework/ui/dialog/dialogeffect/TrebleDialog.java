/*
 * Subclass of BaseDialog; its protected constructor hands null to BaseDialog.
 */
package com.elnelin.framework.ui.dialog.dialogeffect;

import com.elnelin.framework.ui.dialog.BaseDialog;

public class TrebleDialog extends BaseDialog {

    protected TrebleDialog() {
        super(null);
    }
}
