/*
 * Contract for checking whether an export is running and for reporting success or failure, each
 * outcome carrying title, path, format, encoding, a flag and an effect list.
 */
package app.contract;

import java.util.List;

import app.draft.EffectType;
import app.base.BasePresenter2;

public interface ExportView<V extends ScoreTitleView> extends BasePresenter2<V>{
    boolean isExporting();
    void	onExportSuccess(String scoreTitle, String path,String format, String encode, boolean b,List<? extends EffectType>list);
    void	onExportFailed(String scoreTitle,String path,String format, String encode, boolean b,List<? extends EffectType>list);
}
