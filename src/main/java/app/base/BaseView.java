/*
 * Declares the message, toast and dialog actions a screen offers its presenter, then adds default
 * methods that forward each alias to one declared action. Many aliases overload on an int resource
 * id versus a String, so showMessage(5) and showMessage("x") reach different actions. Only the
 * abstract group needs implementing.
 */
package app.base;

/**
 * The view side of every presenter: BaseActivity implements the first group, and base.BaseFragment
 * hands them to its activity. Presenters name the same few actions in several ways; the defaults
 * below route each of those names to one of the first group.
 */
public interface BaseView {
    void showMessage(String msg);
    void showProgressDialog();
    void showRateDialog();
    void showCenteredText(String msg);
    void showLongMessageId(int resId);
    void hideLoadingDialog();
    void showCenteredToastId(int resId);
    void showToastId(int id);
    void showErrorToastId(int id);
    void showTextProgressDialog(int messageId);
    void dismissProgressDialog();
    void setLoadingProgress(int progress);
    void showLoadingDialog(int messageId);
    void showCenteredMessageId(int msgId);
    void showLongMessage(String msg);
    void showCenteredMessage(String msg);

    // A string resource as a toast.
    default void showToast(int resId) { showToastId(resId); }
    /**
     * Every int alias here forwards to showToastId, including showMessage(int), which overloads
     * the abstract showMessage(String).
     */
    default void showToastRes(int resId) { showToastId(resId); }
    default void showToastByResId(int resId) { showToastId(resId); }
    default void showMessage(int resId) { showToastId(resId); }
    default void showMessageRes(int resId) { showToastId(resId); }
    default void showTip(int resId) { showToastId(resId); }
    default void showTipRes(int resId) { showToastId(resId); }
    default void showHint(int resId) { showToastId(resId); }
    default void showWarning(int resId) { showToastId(resId); }
    /**
     * Error aliases that take an id go to showErrorToastId instead of showToastId.
     */
    default void showError(int resId) { showErrorToastId(resId); }
    default void showErrorRes(int resId) { showErrorToastId(resId); }
    default void showErrorResId(int resId) { showErrorToastId(resId); }
    default void showErrorTip(int resId) { showErrorToastId(resId); }
    default void showErrorToast(int resId) { showErrorToastId(resId); }
    default void showFailureRes(int resId) { showErrorToastId(resId); }
    default void showFatalMessage(int resId) { showErrorToastId(resId); }

    // A text as a toast.
    default void showError(String msg) { showMessage(msg); }
    /**
     * Text aliases go to the plain showMessage(String), the error ones included, so a String error
     * gets no separate error path.
     */
    default void showErrorMessage(String msg) { showMessage(msg); }
    default void showRequestError(String msg) { showMessage(msg); }
    default void showAlert(String msg) { showMessage(msg); }
    default void showTip(String msg) { showMessage(msg); }
    default void showText(String msg) { showMessage(msg); }
    default void showMessageText(String msg) { showMessage(msg); }
    /**
     * showToast(String) alone goes to showLongMessage, unlike the other text aliases.
     */
    default void showToast(String msg) { showLongMessage(msg); }

    // The loading dialog with a message, its progress, and closing it (with any progress dialog).
    default void showLoading(int messageId) { showLoadingDialog(messageId); }
    default void showProgress(int messageId) { showLoadingDialog(messageId); }
    /**
     * showProgressDialog(int) overloads the abstract no-argument showProgressDialog but opens the
     * loading dialog with that message instead.
     */
    default void showProgressDialog(int messageId) { showLoadingDialog(messageId); }
    default void showProgressRes(int messageId) { showLoadingDialog(messageId); }
    default void showProgressMessage(int messageId) { showLoadingDialog(messageId); }
    default void showProcessing(int messageId) { showLoadingDialog(messageId); }
    default void showSaving(int messageId) { showLoadingDialog(messageId); }
    default void showWaitingMessage(int messageId) { showLoadingDialog(messageId); }
    default void showLoadingText(int messageId) { showLoadingDialog(messageId); }
    default void showLoadingMessage(int messageId) { showLoadingDialog(messageId); }
    default void showWaiting() { showProgressDialog(); }
    /**
     * Without a message id, showLoading and its kin open the progress dialog, whereas the int
     * forms above open the loading dialog.
     */
    default void showLoading() { showProgressDialog(); }
    default void showProgress() { showProgressDialog(); }
    /**
     * Progress values pass through unchanged to setLoadingProgress; updateProgressDone passes 100.
     */
    default void setProgress(int progress) { setLoadingProgress(progress); }
    default void updateProgress(int progress) { setLoadingProgress(progress); }
    default void updateProgressDone() { setLoadingProgress(100); }
    /**
     * hideLoading closes both dialogs, the loading one first and then the progress one, so it
     * covers whichever show call opened one; every hide and dismiss alias below goes through it.
     */
    default void hideLoading() { hideLoadingDialog(); dismissProgressDialog(); }
    default void hideProgress() { hideLoading(); }
    default void hideProgressDialog() { hideLoading(); }
    default void hideProcessing() { hideLoading(); }
    default void hideWaiting() { hideLoading(); }
    default void hideMessage() { hideLoading(); }
    default void dismissProgress() { hideLoading(); }
    default void dismissLoading() { hideLoading(); }
}
