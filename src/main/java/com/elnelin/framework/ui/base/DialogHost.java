package com.elnelin.framework.ui.base;

/**
 * The dialog fragments that a BaseActivity hosts (BaseDialog); they tell it when they attach.
 */
public interface DialogHost {
}
