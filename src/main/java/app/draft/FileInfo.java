/*
 * Serializable holder for a file's name, path and folder; only getExtension has logic, and it
 * reads filePath alone.
 */
package app.draft;

import java.io.Serializable;

public class FileInfo implements Serializable {

    public String fileName;
    public String filePath;
    public String folder;

    /**
     * 返回文件路径最后一个"."之后的部分，路径为空时返回空字符串
     */
    public String getExtension() {
        if (filePath == null || filePath.trim().equals("")) {
            return "";
        } else {
            // With no dot the whole path comes back, e.g. "dir/song".
            return filePath.substring(filePath.lastIndexOf(".") + 1);
        }
    }
}
