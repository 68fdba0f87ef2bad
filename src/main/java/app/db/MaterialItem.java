/*
 * Serializable record of one material: names, download URL, local path, category and size.
 */
package app.db;

import java.io.Serializable;

public class MaterialItem implements Serializable {

    public String nameCn;
    public String nameEn;
    public String downloadUrl;
    public String filePath;
    public int category;
    public long fileSize;

}
