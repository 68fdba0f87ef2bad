/*
 * View contract that WizardView presenters bind to; membership details arrive as MembershipInfo
 * nested in MembershipResponse.
 */
package app.contract;

import app.net.model.MembershipResponse.MembershipInfo;
import app.base.BaseView;

public interface ErrorView2 extends BaseView {
    void showErrorMessage(String message);
    void showErrorDetail(String email);
    void showMembership(MembershipInfo info);
    void showErrorCode(String keyA);
    void hideError();
}
