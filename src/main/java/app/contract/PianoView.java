package app.contract;

import app.net.model.OrderResponse;
import app.net.model.ResultResponse;
import app.base.BaseView;

/**
 * Base view for V in TuneView; takes OrderResponse and ResultResponse objects.
 */
public interface PianoView extends BaseView {
    void showKeyboard(OrderResponse items);
    void showNotes(ResultResponse value);
    void	onKeyboardReady();
    void	onKeyboardHidden();
}
