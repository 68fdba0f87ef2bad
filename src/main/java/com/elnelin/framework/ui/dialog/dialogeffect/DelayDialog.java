/*
 * Subclass of BaseDialog whose protected constructor passes null to BaseDialog.
 */
package com.elnelin.framework.ui.dialog.dialogeffect;

import com.elnelin.framework.ui.dialog.BaseDialog;

public class DelayDialog extends BaseDialog {

    protected DelayDialog() {
        super(null);
    }
}
