/*
 * View contract that NavigationView presenters bind to; it receives a whole AuthInfoResponse.
 */
package app.contract;

import app.net.model.AuthInfoResponse;
import app.base.BaseView;

public interface ShareSheetView extends BaseView {
    void showAuthInfo(AuthInfoResponse info);
    void closeShareSheet();
}
