/*
 * On any emitted item, calls jte on the shared AudioMixJni instance, then kills the current
 * process and exits the JVM, so a single emission ends the app.
 */
package app.presenter;

import com.lormerix.AudioMixJni;

import app.rx.observer.SimpleObserver;

public final class ExitAppObserver extends SimpleObserver<Object> {
    @Override
    public void onNext(Object object) {

        AudioMixJni audioEditor = AudioMixJni.getInstance();
        audioEditor.jte();

        /* Exit application. */
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
