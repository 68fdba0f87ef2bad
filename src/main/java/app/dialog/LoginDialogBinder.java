/*
 * Wires a navigation presenter into a LoginDialog by assigning its public presenter field.
 */
package app.dialog;

import app.contract.NavigationView;
import app.contract.ShareSheetView;

public final class LoginDialogBinder {

  /**
   * Must run before the dialog is attached or clicked, since LoginDialog calls presenter without a
   * null check.
   */
  public static void bindPresenter(LoginDialog view, NavigationView<ShareSheetView> p) {
    view.presenter = p;
  }
}
