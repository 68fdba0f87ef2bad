/*
 * Plain data holder for one timeline section, with public fields and accessors. The accessor names
 * are crossed: setName and getPath work on path, while setPath and getName work on source.
 */
package section;

/**
 * One section of a SubsectionSeekBar's timeline: from startTime to endTime (in the bar's units,
 * seconds for its callers), drawn in its colour. On the insert-audio timeline a section also holds
 * an audio file: the original audio and the parts of it around an insertion point take a new
 * insertion (editable), an inserted audio does not, and it remembers the file it was inserted
 * into, so that removing it can put that file back.
 * <p>
 * The screen gives a section its audio file with setName and the file it was inserted into with
 * setPath, and reads them back with getPath and getName.
 */
public class SectionBean {
    public int color;
    public int startTime;
    /**
     * startTime and endTime are not checked against each other here; their order is up to the
     * caller.
     */
    public int endTime;
    /** The callers' last constructor argument; the bar does not read it. */
    public boolean selected;
    /**
     * Every section starts editable until setEditable(false) is called.
     */
    public boolean editable = true;
    /** The audio file this section plays. */
    public String path;
    /** The file an inserted section was put into. */
    public String source;

    public SectionBean(int color, int startTime, int endTime, boolean selected) {
        this.color = color;
        this.startTime = startTime;
        this.endTime = endTime;
        this.selected = selected;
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

    /**
     * Sets path, the section's own audio, whatever the method name says; getPath reads it back.
     */
    public void setName(String path) {
        this.path = path;
    }

    public String getName() {
        return source;
    }

    /**
     * Sets source, the file this section was inserted into; getName reads it back.
     */
    public void setPath(String source) {
        this.source = source;
    }
}
