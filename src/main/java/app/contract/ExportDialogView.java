package app.contract;

import app.base.BasePresenter2;

/**
 * V must be a HintView. showExportOptions ends with a boolean success flag.
 */
public interface ExportDialogView<V extends HintView> extends BasePresenter2<V>{
    void showExportOptions(String artistName, String albumName, String year, String trackNumber, String fileName, boolean success);
    void	resetExport();
    void	showExportResult(String trackTitle, String artist, boolean isMusic);
    void	showExportPath(String path, String type);
    /** Whether the vocal and music volumes (through AI separation) may be used now. */
    boolean isAvailable();
}
