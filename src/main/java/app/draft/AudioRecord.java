/*
 * Serializable plain data record of an audio item's name, album, path, format, bitrate, speed and
 * modification time.
 */
package app.draft;

import java.io.Serializable;

public class AudioRecord implements Serializable {

    private static final long serialVersionUID = 8244408064347170613L;

    public long modified;
    public String name;
    public String album;
    public int bitrate;
    public String filePath;
    public float speed;
    public String format;

}
