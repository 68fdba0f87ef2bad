package app.logging;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import app.util.TextCheck;

public class FileLogger {

    /**
     * 日志目录
     */
    public static String logDir = "";

    /**
     * 日志头Header
     */
    public static String logHeader = "";

    /**
     * 日志文件名
     */
    public static String logFileName = "";

    /**
     * 配置日志记录器。使用之前，必须调用该方法
     */
    public synchronized static void configure(String logDirPara, String logFileNamePara, String useFkcTempPara) {
        logDir = logDirPara;
        logFileName = logFileNamePara;
        logHeader = useFkcTempPara;
    }

    /**
     * 记录一般消息
     */
    public synchronized static void logMessage(String message) {
        List<String> eList = new ArrayList<String>();
        eList.add(message);
        writeEntries(eList);
    }

    /**
     * 记录异常信息
     */
    public synchronized static void logException(Throwable ex) {
        List<String> eList = new ArrayList<String>();
        String stackTrace = "";
        // A null throwable still writes a line, with an empty entry.
        if (ex != null) {
            StringWriter rv = new StringWriter();
            PrintWriter pw = new PrintWriter(rv);
            ex.printStackTrace(pw);
            stackTrace = rv.toString();
        }
        eList.add(stackTrace);
        writeEntries(eList);
    }

    /**
     * 向日志文件中记录消息
     */
    public synchronized static void writeEntries(List<String> entries) {
        // An empty file name or header turns logging off entirely.
        if (TextCheck.isEmpty(logFileName) || TextCheck.isEmpty(logHeader)) {
            return;
        }

        // Line layout is the header, then each entry prefixed with ", ", then a newline.
        StringBuffer entryBuffer = new StringBuffer();

        // log the header
        entryBuffer.append(logHeader);

        // log all entries after the header
        for (String entry : entries) {
            entryBuffer.append(", " + entry);
        }

        // end the line
        entryBuffer.append("\n");

        try {
            // create the folder if one doesn't exist
            File dir = new File(logDir);
            // If directory creation fails, the later write throws and the catch below swallows it.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // create the file if one doesn't exist
            File logFile = new File(logDir, logFileName);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }

            // check if we would be exceeding the max file size
            long fileSize = logFile.length();
            Writer fileWriter = null;
            // The cap is 50 * 1024 = 51200. A line that would go past it truncates the file,
            // leaving only this line. File length counts bytes while buffer length counts chars.
            if ((fileSize + entryBuffer.length()) <= (50 * 1024)) {
                fileWriter = new FileWriter(logFile, true);
            } else {
                fileWriter = new FileWriter(logFile);
            }

            // write to the file
            fileWriter.write(entryBuffer.toString());
            fileWriter.flush();
            fileWriter.close();
        } catch (Exception ex) {
            // logging should not interrupt the core workflow. Log the error (intentionally not) and continue.
        }
    }
}
