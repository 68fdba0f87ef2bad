package app.files;

import java.io.File;

/**
 * Simple static class which describes a file as a string.
 * <p>
 * The descriptions are formatted as {@code "<path>"}, optionally followed by
 * {@code " -> <other path>"} and {@code ": <description>"}.
 */
public final class PathDescriber {

    /**
     * Describes a file, an optional other file and an optional text.
     *
     * @param f           the file path to describe. Must not be null.
     * @param target      the other file for {@code f}. Possibly null.
     * @param description the text appended after the paths. Possibly null.
     * @return the description of the file, the other file and the text.
     */
    public static final String describe(File f, File target, String description) {
        return format(f, target, description);
    }

    /**
     * Appends " -> target" only when target is non-null, then ": description" only when
     * description is non-null. Example: paths a and b with text x give "a -> b: x"; a with null
     * target and text x gives "a: x".
     */
    public static final String format(File f, File target, String description) {
        // A null f throws NullPointerException here.
        StringBuilder sb = new StringBuilder(f.toString());
        if (target != null) {
            sb.append(" -> " + target);
        }
        if (description != null) {
            sb.append(": " + description);
        }
        return sb.toString();
    }
}
