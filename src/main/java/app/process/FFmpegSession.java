/*
 * Holds the state of a single run, filled in from outside. The expected order is startRunning,
 * then any number of addLog calls, then either complete or fail; the last two set the end time and
 * the final state. Fields are volatile and the log is a StringBuffer, so one thread can write
 * while another reads. The Task methods read this same state; name and description both return the
 * collected log text.
 */
package app.process;

import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.StatisticsCallback;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One ffmpeg (or ffprobe) run: its arguments and callbacks, the log text it printed, its state and
 * its return code. getTaskId gives the return code as a TaskId, which TaskId.isCurrent checks.
 */
public class FFmpegSession implements Task {

    /**
     * Shared by all sessions and starting at 1, so the first session gets id 1, the next 2, and so
     * on within the process.
     */
    private static final AtomicLong sessionIdGenerator = new AtomicLong(1);

    private final long sessionId = sessionIdGenerator.getAndIncrement();

    private final String[] arguments;

    private final SessionCompleteCallback completeCallback;

    private final LogCallback logCallback;

    /**
     * Not final, unlike the other callbacks, because setListener can replace it after
     * construction; volatile so another thread reads the new value.
     */
    private volatile StatisticsCallback statisticsCallback;

    /**
     * StringBuffer is synchronized, so addLog on one thread and getOutput on another do not
     * interleave inside an append.
     */
    private final StringBuffer output = new StringBuffer();

    private volatile TaskState state = TaskState.CREATED;

    private volatile ReturnCode returnCode;

    private volatile String failStackTrace;

    private volatile long startTime;

    private volatile long endTime;

    public FFmpegSession(String[] arguments) {
        this(arguments, null, null, null);
    }

    public FFmpegSession(String[] arguments, SessionCompleteCallback completeCallback, LogCallback logCallback,
                         StatisticsCallback statisticsCallback) {
        this.arguments = arguments;
        this.completeCallback = completeCallback;
        this.logCallback = logCallback;
        this.statisticsCallback = statisticsCallback;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String[] getArguments() {
        return arguments;
    }

    public SessionCompleteCallback getCompleteCallback() {
        return completeCallback;
    }

    public LogCallback getLogCallback() {
        return logCallback;
    }

    public StatisticsCallback getStatisticsCallback() {
        return statisticsCallback;
    }

    public String getOutput() {
        return output.toString();
    }

    public String getAllLogsAsString(int waitTimeout) {
        return getOutput();
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public void startRunning() {
        state = TaskState.RUNNING;
        startTime = System.currentTimeMillis();
    }

    public void addLog(String text) {
        output.append(text);
    }

    /**
     * The state is written last. A thread that reads COMPLETED from the volatile state therefore
     * also sees the return code and end time written before it.
     */
    public void complete(ReturnCode returnCode) {
        this.returnCode = returnCode;
        endTime = System.currentTimeMillis();
        state = TaskState.COMPLETED;
    }

    public void fail(Exception exception) {
        // Keeps the exception's toString text; a null exception gives the text "null". The return
        // code stays null on this path.
        failStackTrace = String.valueOf(exception);
        endTime = System.currentTimeMillis();
        state = TaskState.FAILED;
    }

    @Override
    public String getName() {
        return getOutput();
    }

    @Override
    public boolean isCancelled() {
        // Depends on returnCode, which stays null until complete is called.
        return ReturnCode.isCancel(returnCode);
    }

    @Override
    public String getDescription() {
        return getOutput();
    }

    @Override
    public LogCallback getSource() {
        return logCallback;
    }

    @Override
    public void setListener(StatisticsListener taskListener) {
        // Replaces the callback given at construction; a null listener clears it.
        statisticsCallback = taskListener == null ? null : taskListener::onStatistics;
    }

    @Override
    public TaskState getState() {
        return state;
    }

    @Override
    public long getElapsedTime() {
        // Both times come from System.currentTimeMillis. For example, starting at 1000 and
        // completing at 3500 gives 2500 ms.
        return endTime - startTime;
    }

    @Override
    public TaskId getTaskId() {
        // Null until complete sets a return code, and still null after fail, so callers must check
        // for null before using the id.
        return returnCode == null ? null : new TaskId(returnCode.getValue());
    }
}
