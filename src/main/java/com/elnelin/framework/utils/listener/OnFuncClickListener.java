/*
 * Callback that receives the FuncType a button chose; it has a single method, so a lambda can
 * implement it.
 */
package com.elnelin.framework.utils.listener;

import com.elnelin.framework.data.type.FuncType;

/**
 * Hears which function a home holder's button picked.
 */
public interface OnFuncClickListener {

    void onFuncClick(FuncType type);
}
