package app.process;

public interface Task {

    String getName();

    boolean isCancelled();

    String getDescription();

    DialogUtils getSource();

    void setListener(BaseView taskListener);

    TaskStatus getState();

    long getElapsedTime();

    TaskId getTaskId();
}
