/*
 * Subclass of BaseDialog whose protected constructor passes null to BaseDialog.
 */
package com.elnelin.framework.ui.dialog.dialogeffect;

import com.elnelin.framework.ui.dialog.BaseDialog;

public class EqualizerDialog extends BaseDialog {

    protected EqualizerDialog() {
        super(null);
    }
}
