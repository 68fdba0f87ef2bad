/*
 * Stand-in for the program's analytics service (event reporting to an outside service, which is
 * not rebuilt here); see README.md, "Stand-ins (stubs/)". Written for this project from the calls
 * its code makes. Nothing is sent anywhere: every call only returns.
 */
package com.elnelin.framework.utils;

import java.util.Map;

public final class Analytics {

    private Analytics() {
    }

    /** Called from AudioApplication.onCreate, before the user has agreed to anything. */
    public static void preInit() {
    }

    /** Called from the splash once the countdown starts. */
    public static void init() {
    }

    public static void logEvent(String event, Map<String, String> params) {
    }

    public static void trackEvent(String event) {
    }
}
