/*
 * Two-argument callback taking values of the independent generic types T and V.
 */
package app.rx.observer;

public interface PairConsumer<T, V> {
    void accept(T first, V second);
}
