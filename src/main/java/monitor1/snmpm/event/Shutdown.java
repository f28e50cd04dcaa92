package monitor1.snmpm.event;

import monitor1.Monitor1;
import monitor1.ShareMemFuns;
import monitor1.util;

import santak.log.Debug;

/**
 * Shuts the computer down after an event: waits the delay, asks the tray program to save files
 * and quit applications (item 152), waits for it or offAppTime, then shuts the OS down.
 */
public class Shutdown {
  private int delay;
  private int offAppTime;
  private boolean counting = false;

  /** Both times in seconds. */
  public Shutdown(int delay, int offAppTime) {
    this.delay = delay;
    this.offAppTime = offAppTime;
  }

  public synchronized void processShutdown(Warning warning) {
    if (counting) return;
    counting = true;
    Debug.out.println("shutdown in " + delay + " s, event " + warning.getEpId());
    new Thread() {
      public void run() {
        countDown();
      }
    }.start();
  }

  private void countDown() {
    sleep(delay * 1000L);
    util.tool.cclsetUPSInfoData(Monitor1.osName, 152, 1, "", -1L, -1, -1, -1, 0);
    for (long waited = 0; waited < offAppTime * 1000L &&
         util.tool.cclgetDataInt(Monitor1.osName, 152, -1, 0) != 0; waited += 200) {
      sleep(200);
    }
    ShareMemFuns.ShutdownOS();
    synchronized (this) {
      counting = false;
    }
  }

  private static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    }
    catch (InterruptedException e) {}
  }
}
