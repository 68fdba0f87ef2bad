/*
 * Contract for showing and clearing a SectionBean channel list, and for looking a value up in such
 * a list, which returns an int.
 */
package app.contract;

import java.util.List;

import app.base.BasePresenter2;
import section.SectionBean;

public interface ChannelView<V extends ShareView2> extends BasePresenter2<V>{
   void showChannels(List<SectionBean> value);
   void	clearChannels();
  int  findChannel(List<SectionBean> channels, String value);
}
