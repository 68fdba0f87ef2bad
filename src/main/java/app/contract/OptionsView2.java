package app.contract;

import app.net.model.UpdateResponse.UpdateInfo;
import app.base.BaseView;

/**
 * View contract; showUpdateDialog receives the UpdateInfo nested in UpdateResponse.
 */
public interface OptionsView2 extends BaseView {
    void showUpdateDialog(UpdateInfo info, boolean keyA);
    void setOptionsEnabled(boolean operation);
}
