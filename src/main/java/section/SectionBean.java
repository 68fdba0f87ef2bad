package section;

/**
 * One section of the insert-audio timeline: an audio file placed from startTime to endTime (in
 * seconds), drawn in its colour. Only the parts of the original audio around an insertion point
 * take a new insertion (editable); an inserted audio remembers the file it was inserted into, so
 * that removing it can put that file back.
 * <p>
 * The screen gives a section its audio file with setName and the file it was inserted into with
 * setPath, and reads them back with getPath and getName.
 */
public class SectionBean {
    public int color;
    public int startTime;
    public int endTime;
    public boolean editable;
    /** The audio file this section plays. */
    public String path;
    /** The file an inserted section was put into. */
    public String source;

    public SectionBean(int color, int startTime, int endTime, boolean editable) {
        this.color = color;
        this.startTime = startTime;
        this.endTime = endTime;
        this.editable = editable;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getPath() {
        return path;
    }

    public void setName(String path) {
        this.path = path;
    }

    public String getName() {
        return source;
    }

    public void setPath(String source) {
        this.source = source;
    }
}
