package santak.tool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the submitted tasks in order on a fixed number of worker threads.
 */
public class LevelPool {
  private ExecutorService workers;

  public LevelPool(int size) {
    workers = Executors.newFixedThreadPool(size, new ThreadFactory() {
      public Thread newThread(Runnable task) {
        Thread worker = new Thread(task);
        worker.setDaemon(true);
        return worker;
      }
    });
  }

  public void submit(Runnable task) {
    workers.execute(task);
  }
}
