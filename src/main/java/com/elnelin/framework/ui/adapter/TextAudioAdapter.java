package com.elnelin.framework.ui.adapter;

import com.elnelin.R;
import com.elnelin.framework.ui.widget.TTSCheckView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.net.model.TtsIntroResponse.Speaker;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * TextAudioAdapter
 *
 * 文本配音主播适配器
 */
public final class TextAudioAdapter extends BaseQuickAdapter<Speaker, BaseViewHolder> {

  /**
   * Null until set. Equals against null is false, so no row shows a check.
   */
  public String selectedSpeakerId;

  public TextAudioAdapter(int layoutId) {
    super(layoutId);
    addChildClickViewIds(R.id.Fd);
  }

  /**
   * Binds a speaker and shows the check mark for the selected one.
   *
   * @param holder the holder
   * @param item the item
   */
  @Override
  public void convert(BaseViewHolder holder, Speaker item) {
    TTSCheckView checkView = holder.getView(R.id.Fd);

    // Cleared first because holders are reused, so a check from an earlier row must not carry
    // over.
    checkView.hideCheck();

    // speakerId must be non-null on every item.
    if (item.speakerId.equals(selectedSpeakerId)) {
      checkView.showCheck();
    }

    // Only 0 and 1 set a background here. Other values leave the view's background as it was.
    switch (item.gender) {
      case 0:
        checkView.setTtsBg(R.mipmap.f3);
        break;
      case 1:
        checkView.setTtsBg(R.mipmap.g3);
    }

    String prefix = getContext().getResources().getString(R.string.b8);
    // The number comes from the row's layout position, not from the speaker: position 2 gives the
    // prefix plus "3".
    String name = prefix + (holder.getLayoutPosition() + 1);

    checkView.setTtsName(name);
  }

  /**
   * Sets selected speaker id.
   *
   * @param speakerId the speaker id
   */
  public final void setSelectedSpeakerId(String speakerId) {
    this.selectedSpeakerId = speakerId;
    notifyDataSetChanged();
  }
}
