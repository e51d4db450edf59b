/*
 * Tracks attempts of one typed operation against a retry limit and a 60-second window measured
 * from start. It reports the time from start to the last attempt in milliseconds. start resets the
 * counters, recordAttempt stamps each attempt, and scheduleRetry forces the exhausted state.
 */
package unnamed;

public class RetryTimer {
   private int type = 0;
   private int maxRetries = 0;
   private int retryCount = 0;
   private long startTime = -1L;
   private long lastTime = -1L;
   private long timeoutMs = 60000L;

   public RetryTimer(int type, int maxRetries) {
      super();
      this.start(type, maxRetries);
   }

   public void recordAttempt() {
      ++this.retryCount;
      this.lastTime = System.currentTimeMillis();
   }

   public void start(int type, int maxRetries) {
      this.maxRetries = maxRetries;
      this.type = type;
      this.startTime = System.currentTimeMillis();
      this.retryCount = 0;
      this.lastTime = -1L;
   }

   public boolean isRetriesExhausted() {
      return this.retryCount == this.maxRetries;
   }

   public boolean isTimedOut() {
      return System.currentTimeMillis() - this.startTime > this.timeoutMs;
   }

   public void scheduleRetry() {
      // Sets lastTime past the window, e.g. startTime + 60000 + 2 after two attempts, so
      // getElapsedTime reports 60000.
      this.lastTime = this.startTime + this.timeoutMs + (long)this.retryCount;
      this.retryCount = this.maxRetries;
   }

   public int getElapsedTime() {
      int i = (int)(this.lastTime - this.startTime);
      // Differences outside 1 to 60000 ms are reported as 60000.
      return i <= 60000 && i >= 1? i: 60000;
   }

   public int getType() {
      return this.type;
   }
}
