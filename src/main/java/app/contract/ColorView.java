/*
 * View contract that receives a color as a string.
 */
package app.contract;

import app.base.BaseView;

public interface ColorView extends BaseView {
    void setColor(String color);

}
