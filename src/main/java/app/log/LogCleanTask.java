/*
 * Runs the cleanup of the LogCleaner it holds and writes any exception to the Logger file instead
 * of letting it end the thread.
 */
package app.log;

public final class LogCleanTask implements Runnable {
   public final LogCleaner owner;

   public LogCleanTask(LogCleaner owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      try {
         // The task holds no state of its own, so each run works only through the shared cleaner.
         LogCleaner.runCleanup(this.owner);
      } catch (Exception e) {
         Logger.logException(e);
      }

   }
}
