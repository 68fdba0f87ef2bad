package app.callback;

/**
 * The callback type that app.rx.observer.DefaultCallback implements; it declares no members.
 */
public interface Callback {
}
