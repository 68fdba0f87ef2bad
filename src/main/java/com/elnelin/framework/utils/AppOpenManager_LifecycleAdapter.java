/*
 * Lifecycle adapter that routes events to AppOpenManager. It calls onStart only for a non-onAny
 * ON_START event. When a MethodCallsLogger is present, it first asks approveCall, so onStart runs
 * once per event even if the adapter is reached more than once.
 */
package com.elnelin.framework.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager manager;

    AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.manager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_START) {
                if (!hasLogger || logger.approveCall("onStart", 1)) {
                    this.manager.onStart();
                }
            }
        }
    }
}
