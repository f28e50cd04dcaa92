/*
 * Forwards group reads and card commands to the agent for the card of Manager2.ViewBuffer. Any
 * exception, including the one from a null myServerObject after a failed lookup, is only logged.
 */
package manager2;

import santak.log.Debug;

/**
 * The network UPS card of the view buffer, through the agent.
 */
public class masnmputil {
  public void magetRemoteGroupData(int group, int port, int ups) {
    try {
      Manager2.myServerObject.getRemoteGroupData(group, port, ups, Manager2.ViewBuffer);
    }
    catch (Exception e) {
      Debug.out.println("agent not reached: " + e);
    }
  }

  public void masetRemoteLongCommand(String command, int port, int ups) {
    try {
      Manager2.myServerObject.setRemoteLongCommand(command, port, ups, Manager2.ViewBuffer);
    }
    catch (Exception e) {
      Debug.out.println("agent not reached: " + e);
    }
  }
}
