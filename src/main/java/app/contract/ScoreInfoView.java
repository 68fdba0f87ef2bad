/*
 * View contract that shows score information from a MediaItem list.
 */
package app.contract;

import java.util.List;

import app.draft.MediaItem;
import app.base.BaseView;

public interface ScoreInfoView  extends BaseView{
  void showScoreInfo(List<MediaItem> musicList);
}
