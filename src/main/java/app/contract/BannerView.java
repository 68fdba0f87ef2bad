/*
 * View contract extending ControlView, so implementers must supply every ControlView callback as
 * well as these banner ones.
 */
package app.contract;

import app.draft.AudioFile;

import java.util.List;

public interface BannerView extends ControlView {
    void showBannerTitle(String title);
    void showBannerItems(List<? extends AudioFile> items);
    void showBannerAction(String text);
}
