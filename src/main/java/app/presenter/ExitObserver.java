package app.presenter;

import com.lormerix.AudioMixJni;

import app.rx.observer.SimpleObserver;

/**
 * Observer that ends the current process when it receives a value.
 */
public final class ExitObserver extends SimpleObserver<Object> {

    @Override
    public void onNext(Object obj) {
        AudioMixJni.getInstance().jte();
        // System.exit runs only if killProcess returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

    }
}
