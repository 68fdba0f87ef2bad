/*
 * View contract that shows a tempo value as text.
 */
package app.contract;

import app.base.BaseView;

public interface TempoView extends BaseView {
    void showTempo(String value);
}
