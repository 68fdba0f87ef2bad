/*
 * Generic contract for a presenter bound to a view of type V. onAttach, onDetach and release all
 * forward to attachView or detachView, so an implementer writes those two and overrides the others
 * only when it needs more.
 */
package app.base;

/**
 * What every presenter contract shares: the view it works for, and the two account checks that
 * jobs ask before member-only work. AudioBasePresenter answers the checks; a presenter without
 * them counts nobody as logged in or a member.
 */
public interface BasePresenter2<V> {
    void attachView(V view);

    void detachView();

    default boolean isMemberValid() {
        return false;
    }

    default boolean hasUserToken() {
        return false;
    }

    default void onAttach(V view) {
        attachView(view);
    }

    default void onDetach() {
        detachView();
    }

    /** The screen is going: the presenter lets go of its view and its running subscriptions. */
    default void release() {
        detachView();
    }
}
