package manager2;

import monitor1.Monitor1;
import monitor1.snmpm.RmiTool;
import monitor1.util;

import santak.log.Debug;

/**
 * The manager's tools: messages, and the agent's data through Manager2.myServerObject.
 */
public class mautil {
  public static String magetResourceMsg(String key) {
    return util.mgetResourceMsg(key);
  }

  /** The value, or -1 when the agent can't be reached. */
  public static int magetUPSInfoInt(int osName, int item, int port, int ups, int index, int buffer) {
    try {
      return Manager2.myServerObject.getUPSInfoInt(osName, item, port, ups, index, buffer);
    }
    catch (Exception e) {
      return -1;
    }
  }

  public static void masetUPSInfoData(int osName, int item, int intValue, String strValue, long longValue, int port, int ups, int index, int buffer) {
    try {
      Manager2.myServerObject.setUPSInfoData(osName, item, intValue, strValue, longValue, port, ups, index, buffer);
    }
    catch (Exception e) {
      Debug.out.println("agent not reached: " + e);
    }
  }

  public static void masetData(int osName, int item, int intValue, String strValue, int port, int buffer) {
    masetUPSInfoData(osName, item, intValue, strValue, -1L, port, -1, -1, buffer);
  }

  /** The address of the selected UPS (item 111), or -1 when the agent can't be reached. */
  public int magetUPSAddress() {
    try {
      return Manager2.myServerObject.getDataInt(Manager2.osName, 111, Manager2.selUPSIndex, Manager2.ViewBuffer);
    }
    catch (Exception e) {
      return -1;
    }
  }

  /** The level of the event in UPSPILOT.TRA: 1-4, NOTIF, INFO, WARN, FATAL. */
  public static int getEventLevel(int epId) {
    String[] trap = RmiTool.getTrap(epId);
    if (trap == null) return 0;
    return Monitor1.toInt(trap[2], 0);
  }
}
