/*
 * View contract that OverlayView presenters bind to; its queue takes Material items nested in
 * MaterialListResponse.
 */
package app.contract;

import app.net.model.MaterialListResponse.MaterialList.Material;
import app.base.BaseView;

import java.util.List;

public interface PlayerView extends BaseView {
    void showPlayerControls();
    void showPlayerQueue(List<? extends Material> audioFiles);
    void showPlayerTrack(String key);
}
