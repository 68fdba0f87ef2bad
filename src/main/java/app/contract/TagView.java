/*
 * View contract that ListEditView presenters bind to; tag names arrive as an ArrayList.
 */
package app.contract;

import app.base.BaseView;

import java.util.ArrayList;

public interface TagView extends BaseView {
    void showTagNames(ArrayList<String> tagNames);
    void showTagDetail(String tagName, String tagId);
}
