package com.elnelin.framework.mvp.base;

/**
 * The view of a mix setting screen (the settings dialog, the mix page), handed to its presenter
 * when it attaches.
 */
public interface MixView {
}
