package app.presenter;

import android.os.Process;

import app.rx.observer.SimpleObserver;

import com.lormerix.AudioMixJni;

import kotlin.jvm.internal.Intrinsics;

/**
 * Any emitted item ends the process: jte() runs first, then the process is killed.
 */
public final class ExitObserver extends SimpleObserver<Object> {
    @Override
    public void onNext(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "object");
        AudioMixJni.getInstance().jte();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
