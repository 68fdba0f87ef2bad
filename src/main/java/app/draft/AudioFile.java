/*
 * Serializable audio file entry that sorts by position and counts as equal only when both position
 * and path match; hashCode uses the same two fields.
 */
package app.draft;

import java.io.File;
import java.io.Serializable;

public class AudioFile implements Comparable<AudioFile>, Serializable {

    private static final long serialVersionUID = 1L;
    public int position = 0;
    public long size = -1;
    public String path = "";
    public boolean selected = true;
    public String remark = "";

    public AudioFile() {

    }

    /**
     * Gives the sign of the position comparison without subtracting, e.g. 3 against 5 gives -1.
     */
    @Override
    public int compareTo(AudioFile another) {
        int result = 0;
        int position1 = this.position;
        int position2 = another.position;
        if (position1 > position2) {
            result = 1;
        } else if (position1 == position2) {
            result = 0;
        } else if (position1 < position2) {
            result = -1;
        } else {
            result = -2;
        }
        return result;
    }

    /**
     * Takes the text after the last separator; with none, lastIndexOf gives -1 and the whole path
     * returns, e.g. "song.mp3".
     */
    public String getFileName() {
        int index = path.lastIndexOf(File.separator);
        return path.substring(index + 1);
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AudioFile)) {
            return false;
        } else {
            AudioFile audioFile = (AudioFile) obj;
            return (this.position == audioFile.position && this.path.equals(audioFile.path));
        }
    }


    /**
     * Starts at 56 and folds in position, then the path hash, e.g. position 2 gives 56*56+2 =
     * 3138, then path.hashCode() is added to 56*3138.
     */
    @Override
    public int hashCode() {
        final int multiplier = 56;
        int result = multiplier;
        result = multiplier * result + this.position;
        result = multiplier * result + this.path.hashCode();
        return result;
    }

    public AudioFile(int position, String path) {
        this.position = position;
        this.path = path;
    }

    public AudioFile(int position, String path, long size, boolean selected) {
        this.position = position;
        this.path = path;
        this.size = size;
        this.selected = selected;
    }


}
