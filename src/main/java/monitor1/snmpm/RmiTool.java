/*
 * Talks SNMP to the network UPS cards listed by RmiDevice. GET requests fill a card's buffer in
 * Monitor1.serverObject, SET sends a command to item 119, and a trap listener turns a card's v1
 * traps into Warning tasks on their own threads. An item's OID is the SnmpOid prefix from the
 * config plus the item number. Buffer k maps to card k-1, the inverse of RmiDevice.getBufIndex.
 * Traps are matched against the event table that loadTraps fills, so events not loaded there are
 * dropped.
 */
package monitor1.snmpm;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import monitor1.Monitor1;
import monitor1.snmpm.event.Warning;
import monitor1.util;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import santak.log.Debug;

import sclass.SVersionClass;

import upsshare.sutil;

/**
 * The cards' SNMP: GET and SET of SnmpOid.item, their traps, the events of UPSPILOT.TRA and the
 * event log SNMPEVENT.CSV.
 */
public class RmiTool {
  /** Items of group 23, the UPS control parameters. */
  private static final int[] GROUP_23 = {504, 510, 701, 713, 714, 715, 716, 717, 718, 719, 720, 721, 722, 745};

  /** The events of UPSPILOT.TRA by epId: epId, capid, level, pagerAct, shutdown. */
  private static Hashtable traps = new Hashtable();
  private static Snmp snmp;

  public static void loadTraps(String fileName) {
    traps.clear();
    Vector rows = RmiDevice.readRows(fileName);
    for (int i = 0; i < rows.size(); i++) {
      String[] fields = (String[]) rows.get(i);
      // Rows are keyed by the epId in their first field. A non-numeric epId becomes -1, and a
      // later row with the same epId replaces an earlier one.
      traps.put(Integer.valueOf(Monitor1.toInt(fields[0], -1)), fields);
    }
  }

  /** The event of UPSPILOT.TRA, or null when it is not listed. */
  public static String[] getTrap(int epId) {
    return (String[]) traps.get(Integer.valueOf(epId));
  }

  public static String getDataString(int item, int buffer) {
    return Monitor1.serverObject.getUPSInfoString(Monitor1.osName, item, -1, -1, -1, buffer);
  }

  /**
   * Synchronized so that lines from warnings on different threads are appended one whole line at a
   * time.
   */
  public static synchronized void uSNMPEventLog(String area, String name, String ip, String message, int evId) {
    // The date pattern is item 1102 of buffer 0; unset reads as 0, which gives yyyy/MM/dd followed
    // by HH:mm:ss.
    String time = sutil.tool.dateLongToString(util.tool.cclgetDataInt(Monitor1.osName, 1102, -1, 0),
                                              System.currentTimeMillis(), 3, 0);
    try {
      FileWriter out = new FileWriter(SVersionClass.SNMPEvent_FILE_NAME, true);
      out.write(time + "," + evId + "," + area + "," + name + "," + ip + "," + message + "\r\n");
      out.close();
    }
    catch (IOException e) {
      Debug.out.println(SVersionClass.SNMPEvent_FILE_NAME + ": " + e);
    }
  }

  private static OID getOid(int item) {
    // For example, item 119 with the default prefix gives 1.3.6.1.4.1.32473.1.119.
    return new OID(Monitor1.getCfgString("SnmpOid", "1.3.6.1.4.1.32473.1") + "." + item);
  }

  /** Sends the request to the card and gives its answer, or null when it does not answer. */
  private static synchronized PDU send(int devIndex, PDU pdu) {
    try {
      // One Snmp session is created on the first request and reused. Because the method is
      // synchronized, it is created once and requests go out one at a time.
      if (snmp == null) {
        snmp = new Snmp(new DefaultUdpTransportMapping());
        snmp.listen();
      }
      CommunityTarget target = new CommunityTarget();
      target.setCommunity(new OctetString(Monitor1.getCfgString("SnmpCommunity", "public")));
      target.setAddress(new UdpAddress(RmiDevice.getDeviceIp(devIndex) + "/" + RmiDevice.getDevicePort(devIndex)));
      target.setVersion(SnmpConstants.version2c);
      // A card that does not answer within 2000 ms yields a null response, which is logged and
      // returned as null.
      target.setTimeout(2000);
      PDU response = snmp.send(pdu, target).getResponse();
      if (response == null) Debug.out.println("card " + RmiDevice.getDeviceIp(devIndex) + " does not answer");
      return response;
    }
    catch (IOException e) {
      Debug.out.println("card " + RmiDevice.getDeviceIp(devIndex) + ": " + e);
      return null;
    }
  }

  /** Reads the items from the card into its buffer for (port, ups). */
  static void snmpGet(int devIndex, int[] items, int port, int ups) {
    PDU pdu = new PDU();
    pdu.setType(PDU.GET);
    for (int i = 0; i < items.length; i++) pdu.add(new VariableBinding(getOid(items[i])));
    PDU response = send(devIndex, pdu);
    if (response == null) return;
    // Answers are matched to the requested items by position. Exception values are skipped, so the
    // buffer keeps its previous value for them. Each string is stored with its int parse, or 0
    // when it is not a number, at index -1.
    for (int i = 0; i < response.size() && i < items.length; i++) {
      if (response.get(i).getVariable().isException()) continue;
      String value = response.get(i).getVariable().toString();
      Monitor1.serverObject.setUPSInfoData(Monitor1.osName, items[i], Monitor1.toInt(value, 0), value, -1L,
                                           port, ups, -1, RmiDevice.getBufIndex(devIndex));
    }
  }

  public static void getRemoteGroupData(int group, int port, int ups, int buffer) {
    // Only group 23 is handled; any other group does nothing. Buffer 1 means card 0.
    if (group == 23) snmpGet(buffer - 1, GROUP_23, port, ups);
  }

  public static void setRemoteLongCommand(String command, int port, int ups, int buffer) {
    PDU pdu = new PDU();
    pdu.setType(PDU.SET);
    pdu.add(new VariableBinding(getOid(119), new OctetString(command)));
    // The response is not examined, and port and ups are not part of the request.
    send(buffer - 1, pdu);
  }

  public static void startTrapListener(int trapPort) throws IOException {
    // Listens on every local address at TrapPort, 162 by default.
    Snmp trapSnmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("0.0.0.0/" + trapPort)));
    trapSnmp.addCommandResponder(new CommandResponder() {
      public void processPdu(CommandResponderEvent event) {
        processTrap(event);
      }
    });
    trapSnmp.listen();
  }

  /**
   * A card's SNMPv1 trap: the sender's ip names the card, the specific-trap number the event of
   * UPSPILOT.TRA. Traps of other senders or events are ignored.
   */
  static void processTrap(CommandResponderEvent event) {
    PDU pdu = event.getPDU();
    // Only SNMPv1 trap PDUs are processed.
    if (!(pdu instanceof PDUv1) || pdu.getType() != PDU.V1TRAP) return;
    int devIndex = RmiDevice.findDevice(((IpAddress) event.getPeerAddress()).getInetAddress().getHostAddress());
    int epId = ((PDUv1) pdu).getSpecificTrap();
    String[] trap = getTrap(epId);
    if (devIndex < 0 || trap == null) return;
    // the card's serial number
    snmpGet(devIndex, new int[] {4183}, -1, -1);
    // A fifth field of 1 hands the shared Shutdown to the warning, and any other value passes
    // null. The fourth field is the pager action, with Warning.PAGER_ACTION_NO when it is not a
    // number. Starting the warning on its own thread lets the listener return at once.
    Warning warning = new Warning(epId, trap[1].trim(), trap[4].trim().equals("1") ? Monitor1.shutdown : null,
                                  Monitor1.toInt(trap[3], Warning.PAGER_ACTION_NO));
    warning.setDeviceIndex(devIndex);
    warning.setEvId(epId);
    new Thread(warning).start();
  }
}
