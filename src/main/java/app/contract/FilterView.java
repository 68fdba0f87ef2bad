/*
 * View contract that SearchView2 presenters bind to; it receives one AudioAnalysis result.
 */
package app.contract;

import app.net.model.AudioAnalysisResponse.AudioAnalysis;
import app.base.BaseView;

public interface FilterView extends BaseView {
    void showAudioAnalysis(AudioAnalysis audioAnalysis);
}
