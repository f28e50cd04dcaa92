package upsshare;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The agent's data over RMI: one int and one String per (buffer, port, UPS, item, index), where -1
 * stands for an argument a call does not have. Buffer 0 is the agent's own UPS, buffer k is card k
 * of SNMPCFG.CSV. osName and longValue are passed through and not stored.
 */
public interface ServerInterface extends Remote {
  public int getDataInt(int osName, int item, int index, int buffer) throws RemoteException;

  public void setData(int osName, int item, int intValue, String strValue, long longValue, int buffer) throws RemoteException;

  public int getUPSInfoInt(int osName, int item, int port, int ups, int index, int buffer) throws RemoteException;

  public void setUPSInfoData(int osName, int item, int intValue, String strValue, long longValue, int port, int ups, int index, int buffer) throws RemoteException;

  /** Reads the items of the group from the card of the buffer into that buffer. */
  public void getRemoteGroupData(int group, int port, int ups, int buffer) throws RemoteException;

  /** Sends the command to the card of the buffer. */
  public void setRemoteLongCommand(String command, int port, int ups, int buffer) throws RemoteException;
}
