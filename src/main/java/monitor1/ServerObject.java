package monitor1;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.Vector;

import monitor1.snmpm.RmiTool;

import upsshare.ServerInterface;

/**
 * The agent's data: one int and one String per (buffer, port, UPS, item, index), -1 standing for
 * an argument a call does not have. A value never set reads as 0 and "".
 */
public class ServerObject extends UnicastRemoteObject implements ServerInterface {
  private Hashtable intData = new Hashtable();
  private Hashtable strData = new Hashtable();
  /** The commands given to the agent's own UPS (buffer 0, port 0), waiting to be sent, in order. */
  private Vector commands = new Vector();

  public ServerObject() throws RemoteException {
    super();
  }

  private static String getKey(int item, int port, int ups, int index, int buffer) {
    return buffer + "," + port + "," + ups + "," + item + "," + index;
  }

  public int getDataInt(int osName, int item, int index, int buffer) {
    return getUPSInfoInt(osName, item, -1, -1, index, buffer);
  }

  public void setData(int osName, int item, int intValue, String strValue, long longValue, int buffer) {
    setUPSInfoData(osName, item, intValue, strValue, longValue, -1, -1, -1, buffer);
  }

  public synchronized int getUPSInfoInt(int osName, int item, int port, int ups, int index, int buffer) {
    Integer value = (Integer) intData.get(getKey(item, port, ups, index, buffer));
    if (value == null) return 0;
    return value.intValue();
  }

  public synchronized String getUPSInfoString(int osName, int item, int port, int ups, int index, int buffer) {
    String value = (String) strData.get(getKey(item, port, ups, index, buffer));
    if (value == null) return "";
    return value;
  }

  public synchronized void setUPSInfoData(int osName, int item, int intValue, String strValue, long longValue, int port, int ups, int index, int buffer) {
    // a command is given by 6 under 112, then the command under 119, which sets 112 back to 0; the
    // dialog writes each pair twice, so a command still waiting is not taken again
    if (item == 119 && port == 0 && buffer == 0 && getUPSInfoInt(osName, 112, 0, -1, -1, 0) == 6) {
      setUPSInfoData(osName, 112, 0, "", -1L, 0, -1, -1, 0);
      if (commands.isEmpty() || !strValue.equals(commands.lastElement())) commands.add(strValue);
    }
    String key = getKey(item, port, ups, index, buffer);
    intData.put(key, Integer.valueOf(intValue));
    strData.put(key, strValue);
  }

  /** The next command for the agent's own UPS, or null. */
  public synchronized String nextCommand() {
    if (commands.isEmpty()) return null;
    return (String) commands.remove(0);
  }

  public void getRemoteGroupData(int group, int port, int ups, int buffer) {
    RmiTool.getRemoteGroupData(group, port, ups, buffer);
  }

  public void setRemoteLongCommand(String command, int port, int ups, int buffer) {
    RmiTool.setRemoteLongCommand(command, port, ups, buffer);
  }
}
