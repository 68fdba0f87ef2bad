/*
 * Fixed cache paths held as static strings. They are computed once, when the class first loads, so
 * every run of the tools screen writes the same files.
 */
package com.elnelin.framework.config;

import com.elnelin.framework.utils.FileUtils;

/**
 * The older tools screen's files in the program's audio cache: the function's output, which it
 * auditions and hands back, and the temporary files of its steps, which it deletes when it closes.
 */
public final class PathConfig {
    /**
     * Both the preview and the export write here, so an export replaces the last audition's file.
     */
    public static String funcOutputPath = FileUtils.makeOperateCacheFileName("func_output", ".wav");
    public static String funcTempPath1 = FileUtils.makeOperateCacheFileName("func_temp_one", ".wav");
    public static String funcTempPath2 = FileUtils.makeOperateCacheFileName("func_temp_two", ".wav");
    public static String funcTempPath3 = FileUtils.makeOperateCacheFileName("func_temp_three", ".wav");
    public static String funcTempPath4 = FileUtils.makeOperateCacheFileName("func_temp_four", ".wav");
    public static String funcTempPath5 = FileUtils.makeOperateCacheFileName("func_temp_five", ".wav");

    private PathConfig() {
    }
}
