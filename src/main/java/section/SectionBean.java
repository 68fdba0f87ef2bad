package section;

/**
 * One section of the insert-audio timeline: an audio file placed from startTime to endTime (in
 * seconds), drawn in its colour. Only an inserted section can be edited; the original audio
 * cannot.
 */
public class SectionBean {
    public int color;
    public int startTime;
    public int endTime;
    public boolean editable;
    public String path;
    public String name;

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

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
