/*
 * View contract with one call that shows a track name.
 */
package app.contract;

import app.base.BaseView;

public interface TrackNameView extends BaseView {
    void showTrackName(String value);

}
