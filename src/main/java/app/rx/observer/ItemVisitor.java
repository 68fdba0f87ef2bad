/*
 * Single-method callback that receives one FunctionType item per call.
 */
package app.rx.observer;

import app.draft.FunctionType;

public interface ItemVisitor {
    void accept(FunctionType item);
}
