/*
 * Builds output file names. It puts the prefix mapped from AppState.currentPrefix in front of a
 * name taken from an existing name or a path, and picks a free file name whose extension comes
 * from AppState.fileFormat.
 */
package com.elnelin.framework.utils;

import com.elnelin.framework.config.AppState;

public class AudioFileNames {
    public static String buildPrefixedName(String name) {
        // Keeps the text after the last underscore; with no underscore, lastIndexOf gives -1 and
        // the whole name is kept. Example: "rec_12" gives "12".
        String nameNoIdx = name.substring(name.lastIndexOf("_") + 1);
        return (String) AppState.prefixMap.get(AppState.currentPrefix) + nameNoIdx;
    }

    public static String buildNameFromPath(String path) {
        // Falls back to defaultName unless the last slash is past index 0 and the last dot lies
        // after it with a non-empty name between them. Example: "/a/b.mp3" gives "b".
        if (path.lastIndexOf("/") + 1 >= path.length() ||
                path.lastIndexOf("/") <= 0 ||
                path.lastIndexOf(".") <= 0 ||
                path.lastIndexOf("/") + 1 >= path.lastIndexOf(".")) {
            return AppState.defaultName;
        }
        String name = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
        return (String) AppState.prefixMap.get(AppState.currentPrefix) + name;
    }

    public static String buildPairName(String firstPath, String secondPath) {
        String firstName = firstPath.substring(firstPath.lastIndexOf("_") + 1);
        String secondName = secondPath.substring(secondPath.lastIndexOf("_") + 1);
        // The two tails after the last underscore are joined with an underscore behind the prefix.
        return (String) AppState.prefixMap.get(AppState.currentPrefix) + firstName + "_" + secondName;
    }

    public static String buildFormattedName(String dir, String baseName) {
        switch (AppState.fileFormat) {
            case 0:
                return FileUtils.findAvailableFileName(dir, baseName, ".m4a");
            case 1:
                return FileUtils.findAvailableFileName(dir, baseName, ".wav");
            case 2:
                return FileUtils.findAvailableFileName(dir, baseName, ".mp3");
            default:
                return "";
        }
    }
}
