package contract;

import app.base.BaseView;

/**
 * The feedback and complaint screens: closed once the message has been sent.
 */
public interface FeedbackView extends BaseView {
    void closeActivity();
}
