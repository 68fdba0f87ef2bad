package com.elnelin.framework.config;

/**
 * Constants of the older version's dialogs.
 */
public class AppConstants {

    /** Where a parameter bar starts each time its dialog opens: no fade. */
    public static final int DEFAULT_PROGRESS = 0;
}
