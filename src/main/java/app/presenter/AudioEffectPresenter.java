/*
 * Applies audio effects to a source file on an io thread and reports the outcome to a
 * ScoreTitleView. onExportSuccess and onExportFailed validate the chosen effects, show progress
 * and hand off to exportEffects or exportEffectsAndNotify, which chain the effects through two
 * cache files into cacheThree. The first ends by asking the view to play the result. The second
 * also re-checks membership, may show the expired tip through showError, and passes cacheThree to
 * onSaveSuccess. isExporting reports whether the stored membership end time lies after the stored
 * server time.
 */
package app.presenter;

import android.text.TextUtils;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.contract.ExportView;
import app.contract.ScoreTitleView;
import app.draft.EffectType;
import app.model.DataStore;

import com.elnelin.R;
import com.elnelin.framework.utils.AudioEffectProcessor;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AudioEffectPresenter<V extends ScoreTitleView> extends AudioBasePresenter<V> implements ExportView<V>{
    public AudioEffectPresenter(DataStore dataManager) {
        super(dataManager);
        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
    }

    /**
     * 会员是否未过期
     */
    @Override
    public boolean isExporting() {
        // Both times are stored encrypted and are only decrypted and parsed after the native-key
        // comparison succeeds and both are non-empty.
        String memEnd = getDataManager().getMemEndTime();
        String cnTime = getDataManager().getCurrentServerTimeSc();
        if (Intrinsics.areEqual(RsaUtils.rsaDecrypt(AppPaths.getNativeKey(), AudioMixJni.getInstance().arpkn()), AudioMixJni.getInstance().strT())) {
            if (!TextUtils.isEmpty(memEnd) && !TextUtils.isEmpty(cnTime)) {
                // Long.parseLong throws NumberFormatException if a decrypted value is not a
                // decimal number; nothing in this method catches it.
                long memEndTm = Long.parseLong(RsaUtils.rsaDecrypt(memEnd, AudioMixJni.getInstance().arpkn()));
                long nowDateTm = Long.parseLong(RsaUtils.rsaDecrypt(cnTime, AudioMixJni.getInstance().arpkn()));
                // The comparison is strict, so an end time equal to the server time counts as
                // expired: end 1000 with now 1000 returns false.
                if (memEndTm > nowDateTm) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 在后台对原始音频应用音效，结果写入 cacheThree
     * @param originalAudioPath 原始音频
     * @param cacheOne 中间缓存1
     * @param cacheTwo 中间缓存2
     * @param cacheThree 输出文件
     * @param mix 是否使用音效列表
     * @param effectTypeList 音效列表
     */
    @Override
    public void onExportSuccess(final String originalAudioPath, final String cacheOne, final String cacheTwo, final String cacheThree, final boolean mix, final List<? extends
            EffectType> effectTypeList) {
        Intrinsics.checkNotNullParameter(originalAudioPath, "originalAudioPath");
        Intrinsics.checkNotNullParameter(cacheOne, "cacheOne");
        Intrinsics.checkNotNullParameter(cacheTwo, "cacheTwo");
        Intrinsics.checkNotNullParameter(cacheThree, "cacheThree");
        Intrinsics.checkNotNullParameter(effectTypeList, "effectTypeList");
        // Without mix, the global AudioConfig.effectType is the only effect applied, so NON
        // leaves nothing to do.
        if (AudioConfig.effectType == EffectType.NON && !mix) {
            ScoreTitleView view = getView();
            if (view != null) {
                view.showErrorRes(R.string.effect_not_selected);
                return;
            } else {
                return;
            }
        }
        // With mix, an empty list leaves nothing to apply, and this check also keeps exportEffects
        // from calling get(0) on an empty list.
        if (effectTypeList.isEmpty() && mix) {
            ScoreTitleView view = getView();
            if (view != null) {
                view.showErrorRes(R.string.effect_not_selected);
            }
            return;
        }
        ScoreTitleView view = getView();
        if (view != null) {
            view.showProgressRes(R.string.effect_processing);
        }
        final AudioEffectPresenter<V> audioEffectPresenter = this;
        // The Observable never emits; it only moves exportEffects onto an io thread. Anything
        // thrown there ends the loading indicator.
        Observable.create(emitter -> exportEffects(mix, effectTypeList, cacheOne, cacheThree, originalAudioPath, cacheTwo, audioEffectPresenter, emitter)).subscribeOn(Schedulers.io()).subscribe(o -> { }, throwable -> {
            ScoreTitleView errorView = getView();
            if (errorView != null) {
                errorView.hideLoading();
            }
        });
    }

    /**
     * 在后台对原始音频应用音效，结果写入 cacheThree，并检查会员是否过期
     * @param originalAudioPath 原始音频
     * @param cacheOne 中间缓存1
     * @param cacheTwo 中间缓存2
     * @param cacheThree 输出文件
     * @param mix 是否使用音效列表
     * @param effectTypeList 音效列表
     */
    @Override
    public void onExportFailed(final String originalAudioPath, final String cacheOne, final String cacheTwo, final String cacheThree, final boolean mix, final List<? extends
            EffectType> effectTypeList) {
        Intrinsics.checkNotNullParameter(originalAudioPath, "originalAudioPath");
        Intrinsics.checkNotNullParameter(cacheOne, "cacheOne");
        Intrinsics.checkNotNullParameter(cacheTwo, "cacheTwo");
        Intrinsics.checkNotNullParameter(cacheThree, "cacheThree");
        Intrinsics.checkNotNullParameter(effectTypeList, "effectTypeList");
        // Runs the same two checks as onExportSuccess, but reports a missing effect with
        // showTipRes instead of showErrorRes.
        if (AudioConfig.effectType == EffectType.NON && !mix) {
            ScoreTitleView view = getView();
            if (view != null) {
                view.showTipRes(R.string.effect_not_selected);
                return;
            } else {
                return;
            }
        }
        if (effectTypeList.isEmpty() && mix) {
            ScoreTitleView view = getView();
            if (view != null) {
                view.showTipRes(R.string.effect_not_selected);
            }
            return;
        }
        ScoreTitleView view = getView();
        if (view != null) {
            view.showProgressRes(R.string.effect_exporting);
        }
        final AudioEffectPresenter<V> audioEffectPresenter = this;
        // Unlike the preview path, a failure here both hides loading and shows the export-failed
        // message.
        Observable.create(emitter -> exportEffectsAndNotify(mix, effectTypeList, cacheOne, cacheThree, originalAudioPath, cacheTwo, audioEffectPresenter, emitter)).subscribeOn(Schedulers.io()).subscribe(o -> { }, throwable -> {
            ScoreTitleView errorView = getView();
            if (errorView != null) {
                errorView.hideLoading();
                errorView.showErrorRes(R.string.export_failed);
            }
        });
    }

    /**
     * Runs inside Observable.create on the io thread and never calls the emitter, so the
     * Observable neither emits nor completes, and any exception from applyEffect goes to the
     * subscriber's error handler. With mix and more than one effect, the effects chain through the
     * caches. With mix and one effect, or without mix, a single applyEffect writes straight to
     * cacheThree. The view is touched only while it is still attached.
     */
    public static final void exportEffects(final boolean mix, final List effectTypeList, final String cacheOne, final String cacheThree, final String originalAudioPath, final String cacheTwo, final AudioEffectPresenter presenter, ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(effectTypeList, "$effectTypeList");
        Intrinsics.checkNotNullParameter(cacheOne, "$cacheOne");
        Intrinsics.checkNotNullParameter(cacheThree, "$cacheThree");
        Intrinsics.checkNotNullParameter(originalAudioPath, "$originalAudioPath");
        Intrinsics.checkNotNullParameter(cacheTwo, "$cacheTwo");
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(emitter, "it");
        if (mix) {
            if (effectTypeList.size() > 1) {
                // 音效在 cacheOne 与 cacheTwo 之间交替叠加，最后一个音效输出到 cacheThree
                String cur = cacheOne;
                int size = effectTypeList.size();
                // Example with effects A, B, C: i=0 writes A(original) to cacheOne, i=1 writes B
                // of that to cacheTwo, and i=2 is last, so C is applied to cacheTwo and written to
                // cacheThree, giving C(B(A(original))).
                for (int i = 0; i < size; i++) {
                    final EffectType effType = (EffectType) effectTypeList.get(i);
                    // This check runs before the iteration's own write, so the last effect reads
                    // cur, which already holds every earlier effect.
                    if (i == effectTypeList.size() - 1) {
                        AudioEffectProcessor.Companion.applyEffect(cur, cacheThree, effType);
                    }

                    // The first effect reads the original file because no cache holds audio yet.
                    if (i == 0) {
                        AudioEffectProcessor.Companion.applyEffect(originalAudioPath, cur, effType);
                    } else {
                        if (Intrinsics.areEqual(cur, cacheOne)) {
                            AudioEffectProcessor.Companion.applyEffect(cacheOne, cacheTwo, effType);
                            cur = cacheTwo;
                        } else {
                            AudioEffectProcessor.Companion.applyEffect(cacheTwo, cacheOne, effType);
                            cur = cacheOne;
                        }
                    }
                }
            } else {
                // A single mixed effect skips the caches; the caller has already rejected an empty
                // list, so get(0) exists.
                AudioEffectProcessor.Companion.applyEffect(originalAudioPath, cacheThree, (EffectType) effectTypeList.get(0));
            }
        } else {
            // Without mix, the global AudioConfig.effectType is read at this point on the io
            // thread, not at the time the export was requested.
            AudioEffectProcessor.Companion.applyEffect(originalAudioPath, cacheThree, AudioConfig.effectType);
        }

        // isViewAttached covers a view that left while processing ran, and getView is still
        // null-checked on each call.
        if (presenter.isViewAttached()) {
            ScoreTitleView view = (ScoreTitleView) presenter.getView();
            if (view != null) {
                view.hideLoading();
            }

            ScoreTitleView view2 = (ScoreTitleView) presenter.getView();
            if (view2 != null) {
                view2.playEffectResult();
            }
        }
    }

    /**
     * Builds the same effect chain as exportEffects, but instead of playing the result it checks
     * membership and hands cacheThree to the view's onSaveSuccess.
     */
    public static final void exportEffectsAndNotify(final boolean mix, final List effectTypeList, final String cacheOne, final String cacheThree,
                                                    final String originalAudioPath, final String cacheTwo, final AudioEffectPresenter presenter, ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(effectTypeList, "$effectTypeList");
        Intrinsics.checkNotNullParameter(cacheOne, "$cacheOne");
        Intrinsics.checkNotNullParameter(cacheThree, "$cacheThree");
        Intrinsics.checkNotNullParameter(originalAudioPath, "$originalAudioPath");
        Intrinsics.checkNotNullParameter(cacheTwo, "$cacheTwo");
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(emitter, "it");
        if (mix) {
            if (effectTypeList.size() > 1) {
                // 音效在 cacheOne 与 cacheTwo 之间交替叠加，最后一个音效输出到 cacheThree
                String cur = cacheOne;
                int size = effectTypeList.size();
                for (int i = 0; i < size; i++) {
                    final EffectType effType = (EffectType) effectTypeList.get(i);
                    if (i == effectTypeList.size() - 1) {
                        AudioEffectProcessor.Companion.applyEffect(cur, cacheThree, effType);
                    }

                    if (i == 0) {
                        AudioEffectProcessor.Companion.applyEffect(originalAudioPath, cur, effType);
                    } else {
                        if (Intrinsics.areEqual(cur, cacheOne)) {
                            AudioEffectProcessor.Companion.applyEffect(cacheOne, cacheTwo, effType);
                            cur = cacheTwo;
                        } else {
                            AudioEffectProcessor.Companion.applyEffect(cacheTwo, cacheOne, effType);
                            cur = cacheOne;
                        }
                    }
                }
            } else {
                AudioEffectProcessor.Companion.applyEffect(originalAudioPath, cacheThree, (EffectType) effectTypeList.get(0));
            }
        } else {
            AudioEffectProcessor.Companion.applyEffect(originalAudioPath, cacheThree, AudioConfig.effectType);
        }

        if (presenter.isViewAttached()) {
            String cnTime = RsaUtils.rsaDecrypt(presenter.getDataManager().getCurrentServerTimeSc(), AudioMixJni.getInstance().arpkn());
            String memEnd = RsaUtils.rsaDecrypt(presenter.getDataManager().getMemEndTime(), AudioMixJni.getInstance().arpkn());
            // The expiry tip is only considered when isMemberValid passes. If either time is
            // empty, or the end time is strictly earlier than the server time (end 900, now 1000),
            // showError runs. When the two times are equal, no tip is shown here.
            if (presenter.isMemberValid()) {
                if (!TextUtils.isEmpty(cnTime) && !TextUtils.isEmpty(memEnd)) {
                    long memEndTm = Long.parseLong(memEnd);
                    long nowDateTm = Long.parseLong(cnTime);
                    if (memEndTm < nowDateTm) {
                        presenter.showError();
                    }
                } else {
                    presenter.showError();
                }
            }

            ScoreTitleView view = (ScoreTitleView) presenter.getView();
            if (view != null) {
                view.hideLoading();
            }

            ScoreTitleView view2 = (ScoreTitleView) presenter.getView();
            if (view2 != null) {
                // The save callback runs after loading is hidden and after any membership tip,
                // whatever the membership outcome.
                view2.onSaveSuccess(cacheThree);
            }
        }
    }
}
