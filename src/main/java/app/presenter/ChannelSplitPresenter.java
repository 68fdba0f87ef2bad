/*
 * Runs the FFmpeg arguments from buildSplitChannelsArgs for one input and two output paths
 * asynchronously, drives a progress dialog from FFmpeg statistics, and includes a delayed
 * membership-expiry check. showSyncStatus reads the duration once and routes statistics to
 * onStatisticsReceived. Completion hides the dialog and shows the confirm dialog or an error, but
 * only while a view is attached. onSyncStart ends the process if checkTrialExpired emits.
 */
package app.presenter;

import app.process.FFmpegSession;
import app.process.Statistics;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.utils.ArrayUtils;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.contract.ConfirmView2;
import app.contract.SyncView;
import app.model.DataStore;
import app.rx.observer.EmptyPlaybackListener;
import app.rx.observer.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 立体声通道调整处理子类
 */

public final class ChannelSplitPresenter<V extends ConfirmView2> extends AudioBasePresenter<V>
		implements SyncView<V> {

	public ChannelSplitPresenter(DataStore dataStore) {
		super(dataStore);
	}

	@Override
	public void showSyncStatus(String filePath, String leftOutPath, String rightOutPath) {
		// Precondition: a view must be attached, because getView() is dereferenced here without a
		// null check.
		getView().showProgressDialog(R.string.processing);
		String[] leftArgs = FfmpegCommands.buildSplitChannelsArgs(filePath, leftOutPath, rightOutPath);

		// The duration is read once, before the session starts, and serves as the denominator for
		// every progress update.
		long totalMillis = MediaFileUtils.parseDurationMillis(filePath);

		FFmpegKit.executeWithArgumentsAsync(leftArgs, new EmptyPlaybackListener() {
			@Override
			public void onSessionComplete(FFmpegSession session) {
				// The callback can arrive after the view has detached, so nothing is touched in
				// that case.
				if (!isViewAttached())
					return;
				getView().hideProgressDialog();
				if (ReturnCode.isSuccess(session.getReturnCode()))
					getView().showConfirmDialog();
				else
					getView().showError(R.string.operation_failed);
			}
		}, null, statistics -> onStatisticsReceived(this, totalMillis, statistics));
	}

	/**
	 * 更新处理进度
	 */
	public static final void onStatisticsReceived(ChannelSplitPresenter presenter,
	                                              long totalMillis, Statistics statistics) {
		// Statistics with time 0 or less are skipped. Progress is computed by calculatePercent
		// from the elapsed time and the duration read at start.
		if (presenter.isViewAttached() && statistics.getTime() > 0) {
			int progress = ArrayUtils.calculatePercent(statistics.getTime(), totalMillis);
			((ConfirmView2) presenter.getView()).updateProgress(progress);
		}
	}

	/**
	 * 延时检查会员是否过期，过期则结束进程
	 */
	@Override
	public void onSyncStart() {
		// cv is called first. The check runs at once on a new thread, and any emission reaches
		// onNext on the main thread after 2500 ms.
		AudioMixJni.getInstance().cv();
		Observable.create((ObservableOnSubscribe<Object>) emitter
				-> checkTrialExpired(this, emitter))
				.delay(2500, TimeUnit.MILLISECONDS)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SimpleObserver<Object>() {
					@Override
					public void onNext(Object object) {
						// It detaches the view, calls jte, kills this process, and then calls
						// System.exit(0).
						ChannelSplitPresenter.this.detachView();
						AudioMixJni.getInstance().jte();
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
					}
				});
	}

	/**
	 * 会员已过期或时间无法解析时发出通知
	 */
	public static final void checkTrialExpired(ChannelSplitPresenter presenter, ObservableEmitter emitter) {
		try {
			String currentClickNumber = presenter.getDataManager().getCurrentServerTime();
			String fingerData = presenter.getDataManager().getMemEndTime();

			String currentServerTime;
			// An empty stored value becomes "" without decryption and falls into the empty-value
			// branch.
			if (TextUtils.isEmpty(currentClickNumber)) {
				currentServerTime = "";
			} else {
				currentServerTime = RsaUtils.decryptByPublicKey(currentClickNumber,
						AudioMixJni.getInstance().arpkn());//当前服务器时间
			}

			String memEndTimeStr;
			if (TextUtils.isEmpty(fingerData))
				memEndTimeStr = "";
			else
				memEndTimeStr = RsaUtils.decryptByPublicKey(fingerData,//解析用户失效时间
						AudioMixJni.getInstance().arpkn());

			// Emits only while isMemberValid is true and a time is empty or the end time is
			// earlier. Equal times emit nothing, and the emitter is never completed.
			if (presenter.isMemberValid()) {
				if (TextUtils.isEmpty(currentServerTime) || TextUtils.isEmpty(memEndTimeStr)) {
					presenter.showError();
					emitter.onNext("");
				} else {
					long memDate = Long.parseLong(memEndTimeStr);
					long currentData = Long.parseLong(currentServerTime);
					if (memDate < currentData) {
						presenter.showError();
						emitter.onNext("");
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including a parse failure, calls showError and emits, which ends the
			// process.
			presenter.showError();
			emitter.onNext("");
		}
	}
}
