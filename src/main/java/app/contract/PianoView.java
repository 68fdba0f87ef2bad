package app.contract;

import app.net.model.OrderResponse;
import app.net.model.WxPayResponse;
import app.base.BaseView;

/**
 * Base view for V in TuneView; takes OrderResponse and WxPayResponse objects.
 */
public interface PianoView extends BaseView {
    void showKeyboard(OrderResponse items);
    void showNotes(WxPayResponse value);
    void	onKeyboardReady();
    void	onKeyboardHidden();
}
