package viewmodel;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elnelin.framework.utils.AudioLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delivers each set value at most once. The pending flag is shared, so with several observers only
 * the first one to run receives the value.
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * Registers an observer that receives each newly set value only once.
     *
     * @param owner    The LifecycleOwner which controls the observer
     * @param observer The observer that will receive the events
     */
    @MainThread
    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {

        if (hasActiveObservers()) {
            AudioLog.warn("Multiple observers registered but only one will be notified of changes.");
        }

        // Forward the value only if it has not been consumed yet
        super.observe(owner, t -> {
            // compareAndSet clears the flag atomically, so a value delivered again, such as on a
            // lifecycle restart, is dropped.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    /**
     * Marks the value as pending and sets it.
     *
     * @param value The new value
     */
    @MainThread
    @Override
    public void setValue(@Nullable final T value) {
        // Raised before the call below, so any delivery that call triggers finds the flag set.
        pending.set(true);
        super.setValue(value);
    }
}
