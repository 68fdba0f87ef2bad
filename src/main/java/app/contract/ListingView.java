/*
 * View contract that StepView presenters bind to; folders arrive as a List of AudioFile.
 */
package app.contract;

import app.draft.AudioFile;
import app.base.BaseView;

import java.util.List;

public interface ListingView extends BaseView {
    void showListingFolders(List<AudioFile> folders);
    void showListingTitle(String title);
    void showListingHint(String text);
}
