/*
 * Empty Callback implementation that declares no members of its own.
 */
package app.rx.observer;

import app.callback.Callback;

public class DefaultCallback implements Callback {
}
