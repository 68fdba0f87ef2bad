/*
 * Cancellation exception for a cancelled child of a scoped flow; DebugConfig decides whether it
 * records a stack trace.
 */
package kotlinx.coroutines.flow.internal;

import java.util.concurrent.CancellationException;

import debug.DebugConfig;

public final class ChildCancelledException extends CancellationException {
   public ChildCancelledException() {
      super("Child of the scoped flow was cancelled");
   }

   // the stack trace is only filled in debug mode
   @Override
   public Throwable fillInStackTrace() {
      if (DebugConfig.isDebug()) {
         Throwable trace = super.fillInStackTrace();
         return trace;
      } else {
         // Outside debug mode no frames are captured and the trace is set empty, so creating the
         // exception costs little.
         StackTraceElement[] stackTrace = new StackTraceElement[0];
         this.setStackTrace(stackTrace);
         return this;
      }
   }
}
