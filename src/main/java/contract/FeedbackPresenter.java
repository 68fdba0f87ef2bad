package contract;

import app.base.BasePresenter2;

/**
 * Sends a user's feedback or complaint, with a way to contact them, to the server.
 */
public interface FeedbackPresenter<V extends FeedbackView> extends BasePresenter2<V> {
    void start();

    void submitFeedback(String contact, String content);
}
