/*
 * View contract that shows an ArrayList of name strings.
 */
package app.contract;

import java.util.ArrayList;

import app.base.BaseView;

public interface NameListView extends BaseView{
    void showNames(ArrayList<String> value);
}
