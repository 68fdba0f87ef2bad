/*
 * On any emitted item, calls the native jte, kills its own process and exits the VM; resetProgress
 * uses it after a failed membership check.
 */
package app.presenter;

import com.lormerix.AudioMixJni;

import app.rx.observer.SimpleObserver;

public final class ProcessExitObserver extends SimpleObserver<Object> {

    @Override
    public void onNext(Object object) {
        AudioMixJni.getInstance().jte();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
