package app.presenter;

import android.os.Process;

import com.lormerix.AudioMixJni;

import app.rx.observer.SimpleObserver;

/**
 * Any emission ends the app by killing this process, with System.exit(0) as a second exit.
 */
public final class ExitObserver extends SimpleObserver<Object> {

    @Override
    public void onNext(Object object) {
        AudioMixJni.getInstance().jte();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
