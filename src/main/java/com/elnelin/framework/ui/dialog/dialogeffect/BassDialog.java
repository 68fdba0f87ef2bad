/*
 * Subclass of BaseDialog whose protected constructor passes null to BaseDialog.
 */
package com.elnelin.framework.ui.dialog.dialogeffect;

import com.elnelin.framework.ui.dialog.BaseDialog;

public class BassDialog extends BaseDialog {

    protected BassDialog() {
        super(null);
    }
}
