/*
 * View contract with a callback for an error message and one for showing the form.
 */
package app.contract;

import app.base.BaseView;

public interface LoginView extends BaseView {
    void showLoginError(String message);
    void showLoginForm();
}
