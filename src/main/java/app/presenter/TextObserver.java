/*
 * Receives the downloaded text as a StringBuilder from downloadTextFile's reader, then dismisses
 * the loader and appends the text to the editor log. It does this only while the presenter's view
 * is attached.
 */
package app.presenter;

import app.contract.EditorView;
import app.rx.observer.SimpleObserver;

import kotlin.jvm.internal.Intrinsics;

public final class TextObserver extends SimpleObserver {
    /**
     * The presenter whose view receives the text; its attachment is checked on every item.
     */
    public final AudioPresenter presenter;

    public TextObserver(AudioPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Any earlier loading state is dismissed before the text is appended.
     */
    public void onNext(StringBuilder stringBuilder) {
        Intrinsics.checkNotNullParameter(stringBuilder, "stringBuilder");
        if (presenter.isViewAttached()) {
            ((EditorView) presenter.getView()).dismissLoading();
            ((EditorView) presenter.getView()).appendLog(stringBuilder);
        }
    }

    /**
     * Every item is cast to StringBuilder, so an item of any other type throws ClassCastException.
     */
    @Override
    public void onNext(Object o) {
        onNext((StringBuilder) o);
    }
}
